/*
 * Base fragment for the settings pages. It inflates the subclass layout once, lets the subclass
 * find its widgets in createView, and then applies the app's active profile. Subclasses supply
 * layout and title resource ids and react to profiles in onProfileChanged. The pager reference is
 * used for back navigation.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;

public abstract class BasePage extends Fragment implements Profile.IProfileCallback
{
	protected View rootView;
	ViewPager pager;
	protected Profile profile;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// rootView is kept across calls, so a later call returns the same inflated tree without
		// rerunning createView or reapplying the profile.
		if (rootView == null)
		{
			dtCom.DevLog("Creating view on : " + getClass().getSimpleName());
			rootView = inflater.inflate(getViewID(), container, false);
			createView();
			applyProfile(App.getActiveProfile());
		}
		return rootView;
	}

	public final void applyProfile(final Profile p)
	{
		dtCom.DevLog("Applying profile to " + getTitle());
		// The assignment and onProfileChanged run on a later pass of the view's message queue,
		// about 1 ms later. When there is no view yet, nothing is queued and the page keeps its
		// old profile until onCreateView applies the active one.
		if (rootView != null)
			rootView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					profile = p;
					onProfileChanged(profile);
				}
			}, 1);
	}

	public BasePage setPager(ViewPager p)
	{
		pager = p;
		return this;
	}

	public final String getTitle()
	{
		return dtCom.getString(getTitleID());
	}

	public void onPausePage()
	{

	}

	public void onResumePage()
	{

	}

	public void backKeyPressed()
	{
		// Moves to the previous pager page, so setPager must have been called first.
		pager.setCurrentItem(pager.getCurrentItem() - 1);
	}

	public boolean isCreated()
	{
		return rootView != null;
	}

	protected abstract void createView();

	protected abstract int getViewID();

	protected abstract int getTitleID();
}
