/*
 * Stand-in for the ad network's full-screen ad. Ad services are not rebuilt here: it never loads
 * an ad, so it is never shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
