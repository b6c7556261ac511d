/*
 * Settings page that shows which indicators the notification panel displays and which two colors
 * it uses, and writes edits back. createView looks up seven switches and two color pickers in
 * rootView. onProfileChanged fills them from a profile's notifyProp and registers this page as
 * their listener. The two change callbacks update notifyProp and push it to the live notify panel,
 * and onPausePage detaches the listeners again.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.NotifiyProp;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.widgets.wColorPicker;
import net.lanvenor.soft.smscaps.widgets.wSwitch;

@SuppressWarnings("ALL")
public class NotifiyPage extends BasePage implements wSwitch.ISwitcherCallback,wColorPicker.IColorPickerCallBack{

    /**
     * One switch per show flag in notifyProp; these stay null until createView has run.
     */
    wSwitch signal;
    wSwitch wifi;
    wSwitch batery;
    wSwitch time;
    wSwitch location;
    wSwitch vibration;
    wSwitch bluetooth;

    /**
     * The back picker edits notifyBackColor and the text picker edits notifyTimeColor.
     */
    wColorPicker back;
    wColorPicker text;

    @Override
    public void onProfileChanged(Profile profile) {
       NotifiyProp prop=profile.notifyProp;
       // Each set call registers this page as the callback, so createView must have run first; the
       // time switch is bound to showClock.
       time.set(R.string.time,prop.showClock,this);
       wifi.set(R.string.wifi,prop.showWifi,this);
       signal.set(R.string.signal,prop.showSignal,this);
       batery.set(R.string.batery,prop.showBatery,this);
       location.set(R.string.location,prop.showLocation,this);
       vibration.set(R.string.vibration,prop.showVibration,this);
       bluetooth.set(R.string.bluetooth,prop.showBluetooth,this);
       back.set(R.string.back_color,prop.notifyBackColor,this);
       text.set(R.string.text_color,prop.notifyTimeColor,this);
    }

    @Override
    public void onPausePage() {
         // With the callbacks cleared, widget changes made while the page is paused reach neither
         // the profile nor the panel until onProfileChanged registers them again.
         time.setCallBack(null);
         signal.setCallBack(null);
         wifi.setCallBack(null);
         batery.setCallBack(null);
         location.setCallBack(null);
         vibration.setCallBack(null);
         bluetooth.setCallBack(null);
         back.setCallBack(null);
         text.setCallBack(null);

    }

    @Override
    public void createView() {
         time =(wSwitch)rootView.findViewById(R.id.pn_time);
         wifi =(wSwitch)rootView.findViewById(R.id.pn_wifi);
        signal =(wSwitch)rootView.findViewById(R.id.pn_signal);
        batery =(wSwitch)rootView.findViewById(R.id.pn_batery);
        location =(wSwitch)rootView.findViewById(R.id.pn_location);
        vibration =(wSwitch)rootView.findViewById(R.id.pn_vibration);
        bluetooth =(wSwitch)rootView.findViewById(R.id.pn_bluetooth);

        back=(wColorPicker)rootView.findViewById(R.id.pn_backcolor);
        text=(wColorPicker)rootView.findViewById(R.id.pn_textcolor);

    }

    @Override
    public int getViewID() {
        return R.layout.page_notify;
    }

    @Override
    public void onSwitcherChange(wSwitch w, boolean b) {

        // Dispatches on the view id looked up in createView; an unlisted id leaves prop unchanged,
        // but the panel is still refreshed below.
        int id=w.getId();
        // Uses the profile field this class inherits, not the onProfileChanged argument, and
        // mutates that object's notifyProp in place.
        NotifiyProp prop=profile.notifyProp;
        switch(id){
            case R.id.pn_time:
                prop.showClock=b;
                break;

            case R.id.pn_signal:
                prop.showSignal=b;
                break;

            case R.id.pn_wifi:
                prop.showWifi=b;
                break;

            case R.id.pn_batery:
                prop.showBatery=b;
                break;

            case R.id.pn_vibration:
                prop.showVibration=b;
                break;

            case R.id.pn_bluetooth:
                prop.showBluetooth=b;
                break;

            case R.id.pn_location:
                prop.showLocation=b;
                break;
        }

        // The whole prop is pushed after every single toggle, so the panel follows each change at
        // once.
        dtCom.mainActivity.message.notifyPanel.setProp(prop);

    }

    @Override
    public void onColorChanged(wColorPicker w, Colors colors) {

        int id=w.getId();
        NotifiyProp prop=profile.notifyProp;
        switch(id){

            case R.id.pn_backcolor:
                prop.notifyBackColor=colors;
                break;

            case R.id.pn_textcolor:
                prop.notifyTimeColor=colors;
                break;
        }

        // Same refresh as for the switches, so a color change shows on the panel immediately.
        dtCom.mainActivity.message.notifyPanel.setProp(prop);
    }

    @Override
    protected int getTitleID() {
        return R.string.page_notification;
    }


}
