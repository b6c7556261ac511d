/*
 * Settings page for general bubble options: avatar, tick and time visibility, the input bar color,
 * the navigation color and style, and a background picked from either colors or textures. Applying
 * a profile stores its GeneralProp and loads the widgets with the spinner listener detached. It
 * then selects the saved background through setSpinnerItem, which reattaches the listener. The
 * navigation picker and style switch report straight to the message screen's navigation panel. The
 * other widgets call back into this page, which writes into the shared GeneralProp and refreshes
 * the bubble adapter or input bar. The radio group swaps the spinner between the color and texture
 * lists.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.GeneralProp;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.enums.NavStyle;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;
import net.lanvenor.soft.smscaps.widgets.wColorPicker;
import net.lanvenor.soft.smscaps.widgets.wSwitch;

public class GeneralPage extends BasePage
		implements wSwitch.ISwitcherCallback,
		           RadioGroup.OnCheckedChangeListener,
		           wColorPicker.IColorPickerCallBack
{
	wSwitch showAvatar;
	wSwitch showTick;
	wSwitch showTime;

	/**
	 * Shown as on when the profile's navigation style is STYLE01.
	 */
	wSwitch switchNavStyle;

	Spinner spinner;
	AdapterView.OnItemSelectedListener spinnerListener;
	/**
	 * setSpinnerItem rebinds it to a different enum list; createView starts it on the Colors list.
	 */
	EnumAdapter adapter;

	wColorPicker input;
	wColorPicker navigation;

	RadioGroup radioGroup;
	RadioButton r_color;
	RadioButton r_texture;
	/**
	 * Same GeneralProp object as the applied profile's, so writes here change the profile. It is
	 * null until the first profile apply.
	 */
	GeneralProp prop;

	@Override
	public void onProfileChanged(Profile profile)
	{
		GeneralProp p = profile.generalProp;
		prop = p;
		// Detached so that filling the widgets does not write into prop; setSpinnerItem reattaches
		// it.
		setListener(false);
		showAvatar.set(R.string.show_avatar, p.showAvatar, this);
		showTick.set(R.string.show_tick, p.showTick, this);
		showTime.set(R.string.show_time, p.showTime, this);
		input.set(R.string.input_color, p.inputBarColor, this);
		// This picker and the next switch get the navigation panel as their callback, so their
		// changes go to the panel and bypass this page's handlers.
		navigation.set(R.string.nav_color, profile.navProp.backColor, dtCom.mainActivity.message.navigationPanel);
		switchNavStyle.set(R.string.switch_navstyle, profile.navProp.navStyle == NavStyle.STYLE01, dtCom.mainActivity.message.navigationPanel);
		(prop.isBackColor ? r_color : r_texture).setChecked(true);
		setSpinnerItem(p.getBack());
	}

	@Override
	public void onPausePage()
	{
		showAvatar.setCallBack(null);
		showTick.setCallBack(null);
		showTime.setCallBack(null);
		navigation.setCallBack(null);
		switchNavStyle.setCallBack(null);
	}

	/**
	 * Last background item shown or picked. onCheckedChanged ignores radio changes while it is
	 * null, that is, before the first setSpinnerItem.
	 */
	EnumAdapter.IEnumItem lastItem = null;

	void setSpinnerItem(final EnumAdapter.IEnumItem item)
	{
		adapter.setAdapterItem(item);
		lastItem = item;
		// Runs later on the UI thread. The item's order() is used as its position in the new list,
		// and the listener is turned back on only after that setSelection call.
		spinner.post(new Runnable()
		{
			@Override
			public void run()
			{
				spinner.setSelection(item.order());
				setListener(true);
			}
		});
	}


	@Override
	public void createView()
	{
		showAvatar = (wSwitch) rootView.findViewById(R.id.b_showavatar);
		showTick = (wSwitch) rootView.findViewById(R.id.b_showtick);
		showTime = (wSwitch) rootView.findViewById(R.id.b_showtime);
		switchNavStyle = (wSwitch) rootView.findViewById(R.id.b_switch_navigation);
		spinner = (Spinner) rootView.findViewById(R.id.b_spinner);
		input = (wColorPicker) rootView.findViewById(R.id.b_input);
		navigation = (wColorPicker) rootView.findViewById(R.id.b_navigation);
		radioGroup = (RadioGroup) rootView.findViewById(R.id.b_radiogroup);
		r_color = (RadioButton) rootView.findViewById(R.id.b_colors);
		r_texture = (RadioButton) rootView.findViewById(R.id.b_textures);
		radioGroup.setOnCheckedChangeListener(this);
		spinner.setAdapter(adapter = new EnumAdapter(getActivity(), Colors.aliceblue));
		spinner.setOnItemSelectedListener(spinnerListener = new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				if (prop != null)
				{
					// The picked item becomes prop's background, whichever list the spinner holds
					// at the moment.
					lastItem = (EnumAdapter.IEnumItem) parent.getAdapter().getItem(position);
					prop.setBack(lastItem);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{

			}
		});
	}

	@Override
	public int getViewID()
	{
		return R.layout.page_bubble;
	}

	@Override
	public void onSwitcherChange(wSwitch switcher, boolean newValue)
	{
		switch (switcher.getId())
		{
			case R.id.b_showavatar:
				prop.showAvatar = newValue;
				break;
			case R.id.b_showtick:
				prop.showTick = newValue;
				break;
			case R.id.b_showtime:
				prop.showTime = newValue;
				break;
		}
		dtCom.mainActivity.message.bubbleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Switching to colors restores prop.backColor, and switching to textures restores
		// prop.backTexture. setBack returns the item, which setSpinnerItem then shows in the
		// matching list.
		if (prop != null && lastItem != null)
		{
			setListener(false);
			switch (checkedId)
			{
				case R.id.b_colors:
					lastItem = prop.setBack(prop.backColor);
					break;
				case R.id.b_textures:
					lastItem = prop.setBack(prop.backTexture);
					break;
				default:
					return;
			}
			setSpinnerItem(lastItem);
		}
	}

	void setListener(boolean enable)
	{
		spinner.setOnItemSelectedListener(enable ? spinnerListener : null);
	}

	@Override
	protected int getTitleID()
	{
		return R.string.page_general;
	}

	@Override
	public void onColorChanged(wColorPicker picker, Colors c)
	{
		if (prop != null)
		{
			switch (picker.getId())
			{
				case R.id.b_input:
					prop.inputBarColor = c;
					// Besides storing the color, this repaints the input bar at once from the
					// color's drawable resource.
					dtCom.mainActivity.message.v_input.setBackgroundResource(c.getResourceID());
					break;
			}
		}
	}
}
