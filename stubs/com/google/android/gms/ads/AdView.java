/*
 * Stand-in for the ad network's banner view. Ad services are not rebuilt here: this view takes
 * its place in the layout, shows no ad and never loads one.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
