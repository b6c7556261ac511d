package net.lanvenor.soft.smscaps.utils;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lanvenor.soft.smscaps.dtCom;

public class Toolz {

    static final int DAY = 24 * 60 * 60;

    /**
     * HH:MM of the time of day; seconds before midnight (negative) wrap to the day before.
     */
    public static String getClockText(int seconds) {
        int time = (seconds % DAY + DAY) % DAY;
        return String.format(Locale.US, "%02d:%02d", time / 3600, time / 60 % 60);
    }

    /**
     * Every picture in the given assets folder, in the order the folder lists them.
     */
    public static List<Drawable> loadImages(String assetFolder) {
        List<Drawable> list = new ArrayList<>();
        AssetManager assets = dtCom.mainActivity.getAssets();
        try {
            for (String name : assets.list(assetFolder)) {
                InputStream in = assets.open(assetFolder + "/" + name);
                Drawable d = Drawable.createFromStream(in, name);
                in.close();
                if (d != null)
                    list.add(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
