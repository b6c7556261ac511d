/*
 * Shows a titled on/off switch that reports changes to a callback. set loads the title and state
 * while the callback is cleared, so a state set by code is not reported as a user change. Later
 * toggles reach whichever callback set or setCallBack installed last.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;

public class wSwitch extends LinearLayout {

    public interface ISwitcherCallback {
        void onSwitcherChange(wSwitch switcher, boolean checked);
    }

    TextView title;
    SwitchCompat switcher;

    public wSwitch(Context context) {
        super(context);
        initialize();
    }

    public wSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void set(int resid, boolean current, ISwitcherCallback cb) {
        title.setText(resid);
        title.setSelected(true);
        // Cleared first because setChecked calls the change listener at once when the state
        // differs.
        callback = null;
        switcher.setChecked(current);
        callback = cb;
    }

    void initialize() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.w_switch, this);
        if (isInEditMode())
            return;

        title = (TextView) v.findViewById(R.id.s_title);
        switcher = (SwitchCompat) v.findViewById(R.id.s_switcher);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no callback the change is dropped; set relies on this while it loads the
                // state.
                if (callback != null)
                    callback.onSwitcherChange(wSwitch.this, isChecked);
            }
        });
    }

    ISwitcherCallback callback;

    public void setCallBack(ISwitcherCallback cb) {
        callback = cb;
    }
}
