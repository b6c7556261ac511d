/*
 * Navigation bar settings for a profile: background color, height in dp and style.
 */
package net.lanvenor.soft.smscaps.apps;

import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.enums.NavStyle;

public class NavProp {
    public Colors backColor = Colors.darkgray;
    public int heightDP = 32;
    public NavStyle navStyle = NavStyle.STYLE01;
}
