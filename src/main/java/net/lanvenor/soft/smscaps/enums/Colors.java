/*
 * Fixed palette offered through EnumAdapter lists: each constant keeps a colour resource id, and
 * the adapter reads its title, drawable and order from it. getColor goes through
 * dtCom.mainActivity, so it needs dtCom initialized first.
 */
package net.lanvenor.soft.smscaps.enums;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;

/**
 * The palette; each constant names its R.color entry.
 */
@SuppressWarnings("deprecation")
public enum Colors implements EnumAdapter.IEnumItem
{

    aliceblue(R.color.aliceblue),
    black(R.color.black),
    darkgray(R.color.darkgray),
    snow(R.color.snow),
    white(R.color.white);

    /**
     * The resource id, not the colour itself; getColor resolves it.
     */
    int id;
    Colors(int id){ this.id=id; }

    /**
     * The ARGB value, read from the colour resource.
     */
    public int getColor(){ return dtCom.mainActivity.getResources().getColor(id); }

    public int getResourceID(){ return id; }

    /**
     * Uses the Resources passed in, unlike getColor, which uses the main activity.
     */
    @Override
    public Drawable getDrawable(Resources resources) {
        return resources.getDrawable(id);
    }

    @Override
    public EnumAdapter.IEnumItem[] getValues() {
        return values();
    }

    public String getTitle(){ return name(); }

    /**
     * Follows declaration order, so inserting a constant shifts every later one.
     */
    public int order(){ return ordinal(); }

}
