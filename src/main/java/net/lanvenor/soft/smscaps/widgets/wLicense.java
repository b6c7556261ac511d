package net.lanvenor.soft.smscaps.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Licenses;

public class wLicense extends LinearLayout implements View.OnClickListener
{

	public wLicense(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public wLicense(Context context)
	{
		super(context);
		initialize();
	}

	TextView name;
	TextView items;

	void initialize()
	{
		final View v = LayoutInflater.from(getContext()).inflate(R.layout.w_license, this);

		name = (TextView) v.findViewById(R.id.l_name);
		items = (TextView) v.findViewById(R.id.l_items);

		v.findViewById(R.id.l_show_license).setOnClickListener(this);
		v.findViewById(R.id.l_show_copyright).setOnClickListener(this);
		v.findViewById(R.id.l_show_www).setOnClickListener(this);
	}

	Licenses license;

	public void set(Licenses license)
	{
		this.license = license;

		name.setText(license.getName());
		items.setText(generateItems(license.getItems()));

		// Both texts are selected, which a TextView needs for a marquee ellipsize to scroll.
		name.setSelected(true);
		items.setSelected(true);
	}

	/**
	 * Each item becomes a "- " line ending in CRLF, the last one included; an empty array gives
	 * empty text.
	 */
	private CharSequence generateItems(String[] items)
	{
		StringBuilder sb = new StringBuilder();
		for (String s : items)
			sb.append("- ").append(s).append("\r\n");

		return sb.toString();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.l_show_license:
				new NoticeDialog(false).show(dtCom.fragmentManager, "");
				break;
			case R.id.l_show_copyright:
				new NoticeDialog(true).show(dtCom.fragmentManager, "");
				break;
			case R.id.l_show_www:
				dtCom.openURL(license.getWWW());
				break;
		}
	}

	class NoticeDialog extends DialogFragment implements DialogInterface.OnClickListener
	{
		public NoticeDialog(boolean copyright)
		{
			this.copyright = copyright;
		}

		final boolean copyright;

		String getTitle()
		{
			return dtCom.getString(copyright ? R.string.copyright : R.string.license);
		}

		@NonNull
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{
			// The title joins the entry name, "'s " and the localized word, and the neutral
			// button's listener only dismisses the dialog.
			return new AlertDialog.Builder(wLicense.this.getContext())
					.setTitle(license.getName() + "'s " + getTitle())
					.setNeutralButton(R.string.ok, this)
					.setMessage(copyright ? license.getCopyright() : license.getLicence())
					.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dismiss();
		}
	}
}
