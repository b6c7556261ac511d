package net.lanvenor.soft.smscaps;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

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
import net.lanvenor.soft.smscaps.dialogs.Preferences;

/**
 * Starts MainActivity as the launcher does, each test in a fresh app state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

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

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f))
                return f;
        return null;
    }

    protected Preferences preferences() {
        return (Preferences) fragment(Preferences.class);
    }
}
