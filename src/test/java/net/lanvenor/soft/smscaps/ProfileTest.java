/*
 * Exercises the profiles page at pager index 0. It adds names through the text field, picks a
 * profile by tapping its row, and swipes a row open to reach its trash button and confirm a delete
 * in a dialog. It then restarts the app to check the profiles are read back. open() sets the page
 * field that list(), add() and touch() read, so open() must run after start() and before them.
 */
package net.lanvenor.soft.smscaps;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.enums.Colors;

import static org.junit.Assert.*;

/**
 * The Profiles page: adding, picking and deleting profiles, and keeping them across a restart.
 */
public class ProfileTest extends AppTestBase {

    View page;

    ListView list() {
        return (ListView) page.findViewById(R.id.profile_list);
    }

    void open() {
        page = page(0);
    }

    void add(String name) {
        ((EditText) page.findViewById(R.id.profile_name)).setText(name);
        click(page.findViewById(R.id.profile_add));
    }

    /**
     * Drags across row i by dx, starting at x=5 at the row's vertical middle. With dx 0 the swipe
     * layout sees a tap with no drag and hands it to the list as an item click. With dx 100 it
     * slides the row's surface aside.
     */
    void touch(int i, float dx) {
        View row = list().getChildAt(i);
        drag(list(), 5, row.getTop() + row.getHeight() / 2f, dx, 0);
    }

    @Test
    public void addPickAndDeleteProfiles() {
        start();
        open();
        // An empty name and a second "default" must both be refused, the duplicate with a toast
        // naming it, so only "night" adds a row.
        add("");
        add("default");
        assertEquals(activity.getString(R.string.allready_have_profile, "default"), ShadowToast.getTextOfLatestToast());
        add("night");
        assertEquals(2, list().getCount());
        assertEquals("night", ((TextView) list().getChildAt(1).findViewById(R.id.pi_name)).getText().toString());

        // The second profile's action bar colour is set directly, so that picking this profile
        // shows in the preview.
        App.getProfile(1).actionBarProp.actionBarColor = Colors.snow;
        touch(1, 0);
        assertEquals("night", App.getActiveProfile().name);
        assertEquals("night", ((TextView) preferences().getView().findViewById(R.id.dp_profile_name)).getText().toString());
        assertEquals(Colors.snow.getColor(), ((android.graphics.drawable.ColorDrawable) activity.findViewById(R.id.msg_actionbar).getBackground()).getColor());

        touch(0, 100);
        View trash = list().getChildAt(0).findViewById(R.id.pi_trash);
        assertTrue(list().getChildAt(0).findViewById(R.id.pi_name).getTranslationX() > 0);
        click(trash);
        // The neutral button keeps both profiles. The negative button deletes the first, which
        // moves "night" to index 0.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, App.getProfileCount());
        click(trash);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, App.getProfileCount());
        assertEquals("night", App.getProfile(0).name);

        // With one profile left, swiping and tapping its trash must open no new dialog, and the
        // count stays at one.
        android.app.Dialog confirm = latestDialog();
        touch(0, 100);
        click(list().getChildAt(0).findViewById(R.id.pi_trash));
        assertSame(confirm, latestDialog());
        assertEquals(1, App.getProfileCount());
    }

    @Test
    public void profilesSurviveRestart() throws Exception {
        start();
        open();
        add("night");
        // The profiles are dismissed and stopped before resetApp, and after the restart both must
        // be read back.
        preferences().dismiss();
        stop();
        resetApp();
        start();
        assertEquals(2, App.getProfileCount());
        assertEquals("night", App.getProfile(1).name);
    }
}
