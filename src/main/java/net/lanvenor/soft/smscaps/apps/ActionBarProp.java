/*
 * Action bar settings: flags for showing the bar, icon, title and menu, its two colors, and the
 * title text.
 */
package net.lanvenor.soft.smscaps.apps;

import net.lanvenor.soft.smscaps.enums.Colors;

public class ActionBarProp {
    public boolean showActionBar = true;
    public boolean showIcon = true;
    public boolean showTitle = true;

    public boolean showMenu = true;
    public Colors actionBarColor = Colors.black;
    public Colors actionBarTextColor = Colors.white;

    public String title;

}
