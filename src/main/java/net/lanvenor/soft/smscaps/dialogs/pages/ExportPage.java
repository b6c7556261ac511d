package net.lanvenor.soft.smscaps.dialogs.pages;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.ScreenShot;

public class ExportPage extends BasePage implements View.OnClickListener
{
	/**
	 * Set once export has run; from then on, file is reused and no new screenshot is taken.
	 */
	boolean exported = false;
	File file;
	boolean adShowed = false;
	ProgressBar progressBar;
	ImageView imageView;

	@Override
	public void onProfileChanged(Profile profile)
	{
	}

	@Override
	protected int getViewID()
	{
		return R.layout.page_export;
	}

	@Override
	protected void createView()
	{
		rootView.findViewById(R.id.e_export).setOnClickListener(this);
		rootView.findViewById(R.id.e_view).setOnClickListener(this);
		rootView.findViewById(R.id.e_share).setOnClickListener(this);
		progressBar = (ProgressBar) rootView.findViewById(R.id.e_progress);
		imageView = (ImageView) rootView.findViewById(R.id.e_imageview);
	}

	@Override
	protected int getTitleID()
	{
		return R.string.page_export;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.e_export:
				// A second press of export returns here, which also skips the ad check below.
				if (!exported)
					export();
				else return;
				break;
			case R.id.e_view:
				if (!exported)
					export();
				show();
				break;
			case R.id.e_share:
				if (!exported)
					export();
				share();
				break;
		}
		// adShowed limits the ad to one showing per page instance. A missing or unloaded ad leaves
		// the flag false, so a later click can try again.
		if (!adShowed && dtCom.mInterstitialAd != null && dtCom.mInterstitialAd.isLoaded())
		{
			dtCom.mInterstitialAd.show();
			adShowed = true;
		}
	}

	void share()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, dtCom.getString(R.string.app_name));
		// The file goes out as a file URI, and the flag below grants the receiving app read
		// permission on it.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setType("image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		dtCom.mainActivity.startActivity(intent);
	}

	void show()
	{
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		dtCom.mainActivity.startActivity(intent);
	}

	void export()
	{
		ScreenShot ss = new ScreenShot(progressBar, imageView);
		// The message screen draws itself into the screenshot object, which also holds the
		// progress bar and image view. The output path is read from it right afterwards.
		dtCom.mainActivity.message.fillScreen(ss);
		file = ss.getExportFileName();
		exported = true;
	}
}
