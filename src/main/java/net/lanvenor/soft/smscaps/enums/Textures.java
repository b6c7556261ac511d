/*
 * Twenty tiled background textures offered through EnumAdapter. Each constant holds its drawable
 * id and, on the first getDrawable call, loads it as a BitmapDrawable set to repeat in both
 * directions so it fills any area as a pattern. The drawable is then cached per constant and
 * shared by every caller.
 */
package net.lanvenor.soft.smscaps.enums;

import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;

@SuppressWarnings({"deprecation","RedundantCast"})
public enum Textures  implements EnumAdapter.IEnumItem
{

       BG01(R.drawable.bg_01),
       BG02(R.drawable.bg_02),
       BG03(R.drawable.bg_03),
       BG04(R.drawable.bg_04),
       BG05(R.drawable.bg_05),
       BG06(R.drawable.bg_06),
       BG07(R.drawable.bg_07),
       BG08(R.drawable.bg_08),
       BG09(R.drawable.bg_09),
       BG10(R.drawable.bg_10),
       BG11(R.drawable.bg_11),
       BG12(R.drawable.bg_12),
       BG13(R.drawable.bg_13),
       BG14(R.drawable.bg_14),
       BG15(R.drawable.bg_15),
       BG16(R.drawable.bg_16),
       BG17(R.drawable.bg_17),
       BG18(R.drawable.bg_18),
       BG19(R.drawable.bg_19),
       BG20(R.drawable.bg_20);


    Textures(int id){ this.ID=id; }

    int ID;

    @Override
    public int getResourceID() {
        return ID;
    }

    BitmapDrawable drawable=null;

    @Override
    public Drawable getDrawable(Resources resources) {
        if(drawable==null){
            // The resource must be a bitmap, or this cast throws a ClassCastException.
            drawable=(BitmapDrawable)resources.getDrawable(ID);
            drawable.setAntiAlias(true);
            // Repeat tiling is set once, on the shared instance, so every view using this texture
            // gets the same tiling and anti-aliasing.
            drawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        }
        return drawable;
    }

    @Override
    public EnumAdapter.IEnumItem[] getValues() {
        return values();
    }

    // Titles are empty, so items are told apart by their drawable alone.
    public String getTitle(){ return ""; }

    @Override
    public int order() {
        return ordinal();
    }

}
