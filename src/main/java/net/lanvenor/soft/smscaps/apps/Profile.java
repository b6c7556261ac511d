/*
 * A named profile grouping all display settings, each in its own property object, and a factory
 * for chat bubbles that takes its defaults from those settings.
 */
package net.lanvenor.soft.smscaps.apps;

import android.graphics.Bitmap;

public class Profile {
    public String name;

    public interface IProfileCallback {
        void onProfileChanged(Profile profile);
    }

    /**
     * One chat bubble; newItem leaves time at zero and bm null for text.
     */
    public static class BubbleItem {
        public String text;
        public int time;
        public boolean doubleTick;
        public boolean left;
        public Bitmap bm;
        public int timespan;
    }

    public GeneralProp generalProp = new GeneralProp();
    public PartProp leftPart = new PartProp();
    public PartProp rightPart = new PartProp();
    public NotifiyProp notifyProp = new NotifiyProp();
    public NavProp navProp = new NavProp();

    public ActionBarProp actionBarProp = new ActionBarProp();

    public Profile(String name) {
        this.name = name;
    }

    public BubbleItem newItem(String text) {
        BubbleItem item = new BubbleItem();
        item.left = true;
        // New bubbles start on the left, so their double tick default comes from leftPart even
        // though rightPart has its own.
        item.doubleTick = leftPart.defaultDoubleTick;
        item.text = text;
        item.bm = null;

        item.timespan = generalProp.defaultTimeDelay;



        return item;
    }

    public BubbleItem newItem(Bitmap bm) {
        BubbleItem item = newItem("");
        item.bm = bm;
        return item;
    }
}
