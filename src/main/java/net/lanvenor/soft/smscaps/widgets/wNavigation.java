/*
 * Draws the mock navigation bar, with home, back and menu icons whose height, icon set and
 * background color come from a NavProp. setProp keeps the prop it is given. The color picker and
 * switch callbacks then write changes into that same object and the views together, so setProp
 * must run before either callback.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.NavProp;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.enums.NavStyle;

public class wNavigation extends LinearLayout implements wColorPicker.IColorPickerCallBack,wSwitch.ISwitcherCallback {
    LinearLayout panel;
    ImageView back;
    ImageView menu;
    ImageView home;

    public wNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    NavProp prop;

    void initialize() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.w_navigation, this);
        if (isInEditMode())
            return;

        panel = (LinearLayout) v.findViewById(R.id.m_navigation_panel);
        home = (ImageView) v.findViewById(R.id.msg_nav_home);
        back = (ImageView) v.findViewById(R.id.msg_nav_back);
        menu = (ImageView) v.findViewById(R.id.msg_nav_menu);
    }

    public void setProp(NavProp prop) {
        this.prop = prop;
        // heightDP is converted to pixels by dtCom.getDP; each icon takes it as a minimum height,
        // so the bar is at least that tall.
        int dp = dtCom.getDP(prop.heightDP);
        home.setMinimumHeight(dp);
        menu.setMinimumHeight(dp);
        back.setMinimumHeight(dp);
        home.setImageResource(prop.navStyle.getHomeID());
        back.setImageResource(prop.navStyle.getBackID());
        menu.setImageResource(prop.navStyle.getMenuID());
        panel.setBackgroundResource(prop.backColor.getResourceID());
    }

    @Override
    public void onColorChanged(wColorPicker picker, Colors clr) {
        // Writes the color into the prop as well as the view, so the prop stays in step with what
        // is shown.
        prop.backColor=clr;
        panel.setBackgroundResource(clr.getResourceID());
    }

    @Override
    public void onSwitcherChange(wSwitch switcher, boolean newValue) {
        // On maps to STYLE01 and off to STYLE02; only the icons are reloaded, since the style does
        // not touch the background.
        prop.navStyle = newValue ? NavStyle.STYLE01 : NavStyle.STYLE02;
        home.setImageResource(prop.navStyle.getHomeID());
        back.setImageResource(prop.navStyle.getBackID());
        menu.setImageResource(prop.navStyle.getMenuID());

    }
}
