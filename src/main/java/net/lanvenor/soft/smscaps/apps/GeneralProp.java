/*
 * General display settings for a profile, where the background is either a color or a texture,
 * chosen by the isBackColor flag.
 */
package net.lanvenor.soft.smscaps.apps;

import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.enums.Textures;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;
import net.lanvenor.soft.smscaps.widgets.wMessage;

public class GeneralProp {
    public boolean showAvatar = true;
    public boolean showTick = true;
    public boolean showTime = true;

    public int defaultTimeDelay = 30;
    public Colors inputBarColor = Colors.darkgray;

    public Textures backTexture = Textures.BG01;
    public Colors backColor = Colors.snow;
    public boolean isBackColor = true;

    /**
     * Returns the color when isBackColor is set, else the texture; the other one keeps its last
     * value.
     */
    public EnumAdapter.IEnumItem getBack() {
        return isBackColor ? backColor : backTexture;
    }

    public EnumAdapter.IEnumItem setBack(EnumAdapter.IEnumItem item) {
        // The item's type picks the mode: a Colors value selects a color background, and anything
        // else is cast to Textures.
        isBackColor = item instanceof Colors;

        if (isBackColor) {
            backColor = (Colors) item;
        } else {
            backTexture = (Textures) item;
        }

        wMessage message = dtCom.mainActivity.message;

        if (message != null) {
            message.setBGAdapterItem(item);
        }

        return item;
    }

}
