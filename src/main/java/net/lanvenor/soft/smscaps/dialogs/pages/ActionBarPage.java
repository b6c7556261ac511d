/*
 * Settings page that edits the action bar part of the active profile. When a profile is applied,
 * onProfileChanged reads the current title from the message screen's action bar panel, loads the
 * profile's ActionBarProp into four switches and two color pickers, and registers this page as
 * their callback. Each switch or color change writes into that same ActionBarProp object and
 * pushes the whole object back to the panel with setProp. Title edits go straight to the panel
 * instead. onPausePage detaches the widget callbacks until the next profile apply.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.ActionBarProp;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.widgets.wColorPicker;
import net.lanvenor.soft.smscaps.widgets.wSwitch;

public class ActionBarPage extends BasePage implements
		wSwitch.ISwitcherCallback, wColorPicker.IColorPickerCallBack
{
	wSwitch showBar;
	wSwitch showIcon;
	wSwitch showTitle;
	wSwitch show3Dot;
	wColorPicker back;
	wColorPicker text;
	EditText titleText;

	@Override
	public void onProfileChanged(Profile profile)
	{
		ActionBarProp p = profile.actionBarProp;
		// setText also fires the watcher added in createView, so the title read from the panel is
		// written back to it unchanged.
		titleText.setText(dtCom.mainActivity.message.actionBarPanel.getTitle());
		showBar.set(R.string.actionbar, p.showActionBar, this);
		showIcon.set(R.string.actionbar_icon, p.showIcon, this);
		showTitle.set(R.string.actionbar_title, p.showTitle, this);
		show3Dot.set(R.string.actionbar_menu, p.showMenu, this);
		back.set(R.string.back_color, p.actionBarColor, this);
		text.set(R.string.text_color, p.actionBarTextColor, this);
	}

	@Override
	public void onPausePage()
	{
		// These callbacks come back only through onProfileChanged, which passes this page to each
		// set call.
		showBar.setCallBack(null);
		showIcon.setCallBack(null);
		showTitle.setCallBack(null);
		show3Dot.setCallBack(null);
		back.setCallBack(null);
		text.setCallBack(null);
	}

	@Override
	public void createView()
	{
		titleText = (EditText) rootView.findViewById(R.id.ab_title);

		showBar = (wSwitch) rootView.findViewById(R.id.ab_showactionbar);
		showIcon = (wSwitch) rootView.findViewById(R.id.ab_showicon);
		showTitle = (wSwitch) rootView.findViewById(R.id.ab_showtitle);
		show3Dot = (wSwitch) rootView.findViewById(R.id.ab_showmenubutton);

		back = (wColorPicker) rootView.findViewById(R.id.ab_backcolor);
		text = (wColorPicker) rootView.findViewById(R.id.ab_textcolor);

		titleText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Runs after every edit, including the programmatic setText in onProfileChanged.
				dtCom.mainActivity.message.actionBarPanel.setTitle(s.toString());
			}
		});
	}

	@Override
	public int getViewID()
	{
		return R.layout.page_actionbar;
	}

	@Override
	public void onColorChanged(wColorPicker picker, Colors c)
	{
		// profile is the field filled by BasePage.applyProfile, and p is the very object that
		// profile holds, so the assignment below changes the profile itself.
		ActionBarProp p = profile.actionBarProp;
		switch (picker.getId())
		{
			case R.id.ab_backcolor:
				p.actionBarColor = c;
				break;
			case R.id.ab_textcolor:
				p.actionBarTextColor = c;
				break;
		}
		// setProp runs even when the picker id matches neither case, which re-sends the unchanged
		// properties.
		dtCom.mainActivity.message.actionBarPanel.setProp(p);
	}

	@Override
	public void onSwitcherChange(wSwitch switcher, boolean newValue)
	{
		ActionBarProp p = profile.actionBarProp;
		// The widget's view id selects the flag. For example, a toggle on R.id.ab_showicon sets
		// only p.showIcon, and then the whole prop is pushed to the panel.
		switch (switcher.getId())
		{
			case R.id.ab_showactionbar:
				p.showActionBar = newValue;
				break;
			case R.id.ab_showicon:
				p.showIcon = newValue;
				break;
			case R.id.ab_showtitle:
				p.showTitle = newValue;
				break;
			case R.id.ab_showmenubutton:
				p.showMenu = newValue;
				break;
		}
		dtCom.DevLog("ActionBar switchers changed");
		dtCom.mainActivity.message.actionBarPanel.setProp(p);
	}

	@Override
	protected int getTitleID()
	{
		return R.string.page_actionbar;
	}
}
