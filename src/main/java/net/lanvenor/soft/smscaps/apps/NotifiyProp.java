/*
 * Notification bar settings: flags for which status icons and the clock show, and the bar's
 * background and time colors.
 */
package net.lanvenor.soft.smscaps.apps;

import net.lanvenor.soft.smscaps.enums.Colors;

public class NotifiyProp {
    public boolean showBatery = true;
    public boolean showSignal = true;
    public boolean showLocation = true;
    public boolean showWifi = true;
    public boolean showVibration = false;
    public boolean showBluetooth = false;
    public boolean showClock = true;
    public Colors notifyBackColor = Colors.black;
    public Colors notifyTimeColor = Colors.white;
}
