/*
 * Fixed set of twelve avatar images offered through EnumAdapter. Each constant keeps its drawable
 * resource id, loads the drawable on first request and then caches it. Titles are empty, and order
 * follows the declaration order.
 */
package net.lanvenor.soft.smscaps.enums;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;

public enum Avatar implements EnumAdapter.IEnumItem
{

    AVATAR01(R.drawable.avatar_01),
    AVATAR02(R.drawable.avatar_02),
    AVATAR03(R.drawable.avatar_03),
    AVATAR04(R.drawable.avatar_04),
    AVATAR05(R.drawable.avatar_05),
    AVATAR06(R.drawable.avatar_06),
    AVATAR07(R.drawable.avatar_07),
    AVATAR08(R.drawable.avatar_08),
    AVATAR09(R.drawable.avatar_09),
    AVATAR10(R.drawable.avatar_10),
    AVATAR11(R.drawable.avatar_11),
    AVATAR12(R.drawable.avatar_12);

    int id;
    Avatar(int id){ this.id=id; }

    @Override
    public EnumAdapter.IEnumItem[] getValues() {
        return values();
    }

    public String getTitle(){ return ""; }

    /**
     * The cache belongs to the enum constant, so every caller shares one instance, loaded from
     * whichever Resources was passed first.
     */
    Drawable drawable=null;

    @Override
    public Drawable getDrawable(Resources resources) {

        if(drawable==null){
            drawable=resources.getDrawable(id);
        }
        return drawable;
    }

    public int getResourceID(){ return id; }

    public int order(){return ordinal();}

}
