/*
 * Holds app-wide statics that MainActivity fills in through initialize before it inflates its
 * layout, plus helpers for strings, toasts, raw text, URL opening and dp conversion. Every helper
 * reads mainActivity, so none works before initialize has run. Each MainActivity.onCreate calls
 * initialize again, so the fields follow the newest activity.
 */
package net.lanvenor.soft.smscaps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Scanner;

/**
 * App-wide static holder, set up by MainActivity before any other code reads it.
 */
public class dtCom {
    /**
     * Serves as both the log tag and the shared preferences file name, so changing it moves stored
     * settings to a new, empty file.
     */
    static final String TAG = "smscaps";

    public static boolean developerMode = false;
    public static SharedPreferences sharedPreferences;
    public static Gson gson;
    public static MainActivity mainActivity;
    public static FragmentManager fragmentManager;
    /**
     * Read once in initialize; the values change only when initialize runs again.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static InterstitialAd mInterstitialAd;

    public static void initialize(MainActivity activity) {
        mainActivity = activity;
        fragmentManager = activity.getSupportFragmentManager();
        sharedPreferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        gson = new Gson();
        // Raw pixels, not dp.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        mInterstitialAd = new InterstitialAd(activity);
    }

    /**
     * Logs whether or not developerMode is set.
     */
    public static void DevLog(String message) {
        Log.d(TAG, message);
    }

    /**
     * The message is formatted from res with args and shown briefly on mainActivity.
     */
    public static void toast(int res, Object... args) {
        Toast.makeText(mainActivity, getString(res, args), Toast.LENGTH_SHORT).show();
    }

    public static String getString(int res) {
        return mainActivity.getString(res);
    }

    public static String getString(int res, Object... args) {
        return mainActivity.getString(res, args);
    }

    /**
     * The whole raw resource as text, read as UTF-8.
     */
    public static String getRawText(int res) {
        InputStream in = mainActivity.getResources().openRawResource(res);
        // The delimiter \A matches only at the start of input, so the first token is the whole
        // stream; an empty resource has no token, hence the empty-string fallback.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }

    public static void openURL(String url) {
        mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Scales by screen density and truncates: at density 2.0, getDP(8) gives 16; at 1.5, getDP(3)
     * gives 4 because 4.5 is cut down.
     */
    public static int getDP(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mainActivity.getResources().getDisplayMetrics());
    }
}
