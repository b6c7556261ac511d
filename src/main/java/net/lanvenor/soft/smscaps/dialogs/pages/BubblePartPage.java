/*
 * Settings page for one side of the message bubbles, left or right as fixed by the constructor. On
 * profile apply it picks that side's PartProp from the profile and loads its double-tick flag,
 * four colors and avatar into the widgets, with this page as their callback. Each change writes
 * into that PartProp in place and calls notifyDataSetChanged on the message screen's bubble
 * adapter so the bubbles redraw. onPausePage clears the widget callbacks until the next profile
 * apply.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.PartProp;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Avatar;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;
import net.lanvenor.soft.smscaps.widgets.wColorPicker;
import net.lanvenor.soft.smscaps.widgets.wSpinner;
import net.lanvenor.soft.smscaps.widgets.wSwitch;

public class BubblePartPage extends BasePage
		implements
		wSwitch.ISwitcherCallback, wColorPicker.IColorPickerCallBack, wSpinner.ISpinnerCallBack
{
	/**
	 * Fixed for the page's life. It picks the PartProp side, the page title and the header text.
	 */
	final boolean isLeft;
	/**
	 * Null until the first onProfileChanged, and the color and switch handlers do nothing while it
	 * is null.
	 */
	PartProp part;
	TextView title;
	wSwitch doubleTick;
	wColorPicker time;
	wColorPicker text;
	wColorPicker back;
	wColorPicker border;
	wSpinner avatar;

	public BubblePartPage(boolean isLeft)
	{
		super();
		this.isLeft = isLeft;
	}

	@Override
	public void onColorChanged(wColorPicker picker, Colors c)
	{
		if (part != null)
		{
			// Maps the picker's view id to one PartProp field; for example, the R.id.bp_back_color
			// picker sets part.backColor. An unknown id still triggers a redraw.
			switch (picker.getId())
			{
				case R.id.bp_time_color:
					part.timeColor = c;
					break;
				case R.id.bp_text_color:
					part.textColor = c;
					break;
				case R.id.bp_back_color:
					part.backColor = c;
					break;
				case R.id.bp_border_color:
					part.borderColor = c;
					break;
			}
			dtCom.mainActivity.message.bubbleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSwitcherChange(wSwitch switcher, boolean newValue)
	{
		if (part != null)
		{
			// Only the double-tick id is handled, so any other id changes nothing but still
			// refreshes the adapter.
			switch (switcher.getId())
			{
				case R.id.bp_double_tick:
					part.defaultDoubleTick = newValue;
					break;
			}
			dtCom.mainActivity.message.bubbleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onProfileChanged(Profile profile)
	{
		// Read again on every profile change, so part follows the newly applied profile's left or
		// right side.
		part = getBubblePart(profile);
		doubleTick.set(R.string.doubletick, part.defaultDoubleTick, this);
		text.set(R.string.text_color, part.textColor, this);
		time.set(R.string.time_color, part.timeColor, this);
		back.set(R.string.back_color, part.backColor, this);
		border.set(R.string.border_color, part.borderColor, this);
		this.title.setText(isLeft ? R.string.left : R.string.right);
		avatar.set(R.string.avatar, part.avatar, this);
	}

	@Override
	public void onPausePage()
	{
		doubleTick.setCallBack(null);
		text.setCallBack(null);
		time.setCallBack(null);
		back.setCallBack(null);
		border.setCallBack(null);
		avatar.setCallBack(null);
	}

	PartProp getBubblePart(Profile profile)
	{
		return isLeft ? profile.leftPart : profile.rightPart;
	}


	@Override
	protected int getViewID()
	{
		return R.layout.page_bubblepart;
	}

	@Override
	protected void createView()
	{
		title = (TextView) rootView.findViewById(R.id.bp_title);
		doubleTick = (wSwitch) rootView.findViewById(R.id.bp_double_tick);
		time = (wColorPicker) rootView.findViewById(R.id.bp_time_color);
		text = (wColorPicker) rootView.findViewById(R.id.bp_text_color);
		back = (wColorPicker) rootView.findViewById(R.id.bp_back_color);
		border = (wColorPicker) rootView.findViewById(R.id.bp_border_color);
		avatar = (wSpinner) rootView.findViewById(R.id.bp_avatar);
	}

	@Override
	protected int getTitleID()
	{
		return isLeft ? R.string.page_bubblepart_left : R.string.page_bubblepart_right;
	}

	@Override
	public void onSpinnerChanged(wSpinner spinner, EnumAdapter.IEnumItem selected)
	{
		if (spinner.getId() == R.id.bp_avatar)
		{
			// The cast relies on the avatar spinner holding Avatar items, as loaded from
			// part.avatar in onProfileChanged.
			part.avatar = (Avatar) selected;
			dtCom.mainActivity.message.bubbleAdapter.notifyDataSetChanged();
		}
	}
}
