package net.lanvenor.soft.smscaps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dialogs.Preferences;
import net.lanvenor.soft.smscaps.dialogs.pages.BasePage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity as the launcher does, each test in a fresh app state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    static {
        // A spinner selection is reported as on a device, once laid out, not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Before
    public void resetApp() throws Exception {
        for (String name : new String[]{"currentProfile", "profiles"}) {
            java.lang.reflect.Field f = App.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        App.inDonateMode = false;
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void stop() {
        if (controller != null)
            controller.pause().stop().destroy();
    }

    /**
     * Turns the screen to landscape as a device does: the activity is made anew from its saved
     * state.
     */
    protected void rotate() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).visible();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected void click(View v) {
        v.performClick();
        idle();
    }

    protected void click(int id) {
        click(activity.findViewById(id));
    }

    protected void send(String text) {
        activity.message.editText.setText(text);
        click(R.id.msg_send_button);
    }

    protected Profile.BubbleItem item(int i) {
        return (Profile.BubbleItem) activity.message.bubbleAdapter.getItem(i);
    }

    /**
     * A touch on the list from (x, y) that moves by (dx, dy) in four steps, as the window
     * delivers it.
     */
    protected static void drag(ListView list, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /**
     * Presses a button of the alert dialog shown last.
     */
    protected static void press(int button) {
        ((android.app.AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * A picture file of one colour, as a picker hands it back.
     */
    protected static Uri picture(int color) throws Exception {
        Bitmap bm = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /**
     * Answers the picker the app started last with the picture at uri.
     */
    protected void pick(Uri uri) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return type.cast(f);
        return null;
    }

    protected ViewPager pager() {
        return (ViewPager) preferences().getView().findViewById(R.id.dp_pager);
    }

    /**
     * Opens Preferences, turns to page i as a user's swipe does, and returns the page's view.
     */
    protected View page(int i) {
        if (preferences() == null)
            click(R.id.msg_preferences);
        pager().setCurrentItem(i);
        idle();
        return ((BasePage) pager().getAdapter().instantiateItem(pager(), i)).getView();
    }

    protected Preferences preferences() {
        return fragment(Preferences.class);
    }
}
