/*
 * Checks rules the other tests rest on: the clock text for a count of seconds, when the colour
 * picker reports a change, the ends of the bubble moves, and the fallback when stored profiles
 * can't be used. Every test except the clock test calls start() first.
 */
package net.lanvenor.soft.smscaps;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.Spinner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.utils.Toolz;
import net.lanvenor.soft.smscaps.widgets.wColorPicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on.
 */
public class RulesTest extends AppTestBase {

    @Test
    public void clockTextWrapsAroundMidnight() {
        // The argument is seconds since midnight. For example, (14*60+5)*60 = 50700 gives 14:05.
        assertEquals("14:05", Toolz.getClockText((14 * 60 + 5) * 60));
        assertEquals("00:00", Toolz.getClockText(0));
        // Negative input wraps back from midnight. -30 seconds is 23:59:30, shown as 23:59, and
        // -3600-86400 lands on 23:00, so whole days drop out.
        assertEquals("23:59", Toolz.getClockText(-30));
        assertEquals("23:00", Toolz.getClockText(-3600 - 24 * 3600));
    }

    @Test
    public void colourPickReportedOnceInitialSetNot() {
        start();
        final List<Colors> reported = new ArrayList<>();
        // Builds a picker with null attributes and adds it to the message view.
        wColorPicker picker = new wColorPicker(activity, null);
        activity.message.addView(picker);
        wColorPicker.IColorPickerCallBack record = new wColorPicker.IColorPickerCallBack() {
            @Override
            public void onColorChanged(wColorPicker p, Colors color) {
                reported.add(color);
            }
        };
        // The initial set must not call back. Only a later spinner selection counts, and it is
        // reported exactly once.
        picker.set(R.string.back_color, Colors.darkgray, record);
        idle();
        assertTrue(reported.isEmpty());
        ((Spinner) picker.findViewById(R.id.ws_spinner)).setSelection(Colors.white.order());
        idle();
        assertEquals(1, reported.size());
        assertEquals(Colors.white, reported.get(0));
        // With the callback cleared, a further selection reports nothing.
        picker.setCallBack(null);
        ((Spinner) picker.findViewById(R.id.ws_spinner)).setSelection(Colors.black.order());
        idle();
        assertEquals(1, reported.size());

        // Neither a second set before the first shows, nor a set with accessibility on, is a pick.
        picker.set(R.string.back_color, Colors.snow, record);
        picker.set(R.string.back_color, Colors.aliceblue, record);
        idle();
        // Turns accessibility on through the Robolectric shadow before the last set.
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        picker.set(R.string.back_color, Colors.darkgray, record);
        idle();
        assertEquals(1, reported.size());
    }

    @Test
    public void moveAtTheEndsKeepsTheOrder() {
        start();
        send("a");
        send("b");
        Profile.BubbleItem first = item(0);
        Profile.BubbleItem last = item(1);
        // Moving the first item up and the last item down must leave the same objects at both
        // ends.
        activity.message.moveUp(first);
        activity.message.moveDown(last);
        assertSame(first, activity.message.bubbleAdapter.getItem(0));
        assertSame(last, activity.message.bubbleAdapter.getItem(1));
    }

    @Test
    public void unreadableOrEmptyProfilesGiveDefault() throws Exception {
        start();
        // Both unparsable text and an empty JSON array must leave exactly one profile, named
        // default, after resetApp.
        for (String stored : new String[]{"not json", "[]"}) {
            dtCom.sharedPreferences.edit().putString("smscaps_profiles", stored).commit();
            resetApp();
            assertEquals(1, App.getProfileCount());
            assertEquals("default", App.getActiveProfile().name);
        }
    }
}
