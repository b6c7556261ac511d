/*
 * Settings for one side's message bubbles: time and text colors, default double tick, avatar,
 * bubble background and border colors.
 */
package net.lanvenor.soft.smscaps.apps;

import net.lanvenor.soft.smscaps.enums.Avatar;
import net.lanvenor.soft.smscaps.enums.Colors;

public class PartProp {
    public Colors timeColor = Colors.black;
    public Colors textColor = Colors.black;
    public boolean defaultDoubleTick = true;
    public Avatar avatar = Avatar.AVATAR01;
    public Colors backColor = Colors.white;
    public Colors borderColor = Colors.black;
}
