/*
 * Draws the mock status bar: a row of optional status icons and a clock, tinted and colored from a
 * NotifiyProp. The clock starts at the current hour and minute and can be changed with a time
 * picker. Its value, in seconds since midnight, is what the message screen counts back from to
 * give each bubble its time. After a new time is picked, the message list is refreshed so the
 * bubble times follow it.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.NotifiyProp;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.Toolz;

public class wNotification extends LinearLayout implements View.OnClickListener {

    ImageView bluetooth;
    ImageView vibration;
    ImageView wifi;
    ImageView signal;
    ImageView batery;
    ImageView location;
    TextView clock;
    View panel;

    /**
     * Clock time in seconds since midnight; 0 until setClock runs during setup.
     */
    int messageTime = 0;

    public int getTime() {
        return messageTime;
    }

    public wNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    void initialize() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.w_notification, this);
        if (isInEditMode())
            return;

        panel = v.findViewById(R.id.m_notification_panel);
        bluetooth = (ImageView) v.findViewById(R.id.m_notify_bluetooth);
        vibration = (ImageView) v.findViewById(R.id.m_notify_vibration);
        wifi = (ImageView) v.findViewById(R.id.m_notify_wifi);
        signal = (ImageView) v.findViewById(R.id.m_notify_signal);
        batery = (ImageView) v.findViewById(R.id.m_notify_batery);
        location = (ImageView) v.findViewById(R.id.m_notify_location);
        clock = (TextView) v.findViewById(R.id.m_notify_clock);
        clock.setOnClickListener(this);
        Calendar c = Calendar.getInstance();
        setClock(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /**
     * Hidden icons use GONE so the others close up, and only shown icons get the tint.
     */
    void setIcon(ImageView v, boolean visible, int color) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
            v.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setProp(NotifiyProp prop) {
        // One color tints the icons and colors the clock text.
        int c = prop.notifyTimeColor.getColor();

        setIcon(bluetooth, prop.showBluetooth, c);
        setIcon(vibration, prop.showVibration, c);
        setIcon(wifi, prop.showWifi, c);
        setIcon(signal, prop.showSignal, c);
        setIcon(batery, prop.showBatery, c);
        setIcon(location, prop.showLocation, c);

        if (prop.showClock) {
            clock.setVisibility(View.VISIBLE);
            clock.setTextColor(c);
        } else
            clock.setVisibility(View.GONE);

        panel.setBackgroundResource(prop.notifyBackColor.getResourceID());

    }

    /**
     * Last hour and minute set, kept so the time picker opens on them.
     */
    int _hour, _minute;

    void setClock(int hour, int min) {
        _hour = hour;
        _minute = min;
        // Example: 13:05 gives (13*60+5)*60 = 47100 seconds.
        messageTime = (hour * 60 + min) * 60;
        clock.setText(Toolz.getClockText(messageTime));
    }

    @Override
    public void onClick(View v) {
        TimePickerDialog t = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                setClock(view.getCurrentHour(), view.getCurrentMinute());
                // Every bubble time derives from messageTime, so the message list is refreshed to
                // recompute them.
                dtCom.mainActivity.message.bubbleAdapter.notifyDataSetChanged();
            }
        }, _hour, _minute, true);
        t.show();
    }
}
