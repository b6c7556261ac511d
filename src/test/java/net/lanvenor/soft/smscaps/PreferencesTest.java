/*
 * Drives the preferences dialog's pages through their switches and spinners, then checks that the
 * preview in the activity and the active profile have changed to match. Each setting is a compound
 * view, and its inner switch or spinner has the same id in every setting, so the helpers take the
 * outer id to choose which one. Every change is followed by idle() before any assert reads a view
 * or App.getActiveProfile(). Each test calls start() before it opens a page.
 */
package net.lanvenor.soft.smscaps;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.enums.NavStyle;
import net.lanvenor.soft.smscaps.enums.Textures;

import static org.junit.Assert.*;

/**
 * The Preferences dialog and the pages that restyle the preview.
 */
public class PreferencesTest extends AppTestBase {

    /**
     * Clicks the switch inside the setting with the given id. Because every setting uses the same
     * inner switch id, only the outer id tells them apart.
     */
    void toggle(View page, int id) {
        ((SwitchCompat) page.findViewById(id).findViewById(R.id.s_switcher)).performClick();
        idle();
    }

    /**
     * Selects a spinner entry by position. A Colors value maps through its order(), and any other
     * value is cast to NavStyle and uses its ordinal, so a value of another type throws
     * ClassCastException.
     */
    void pick(View page, int id, Object value) {
        Spinner spinner = (Spinner) page.findViewById(id).findViewById(R.id.ws_spinner);
        spinner.setSelection(value instanceof Colors ? ((Colors) value).order() : ((NavStyle) value).ordinal());
        idle();
    }

    /**
     * Reads the colour of a view's background. The cast requires a plain ColorDrawable, so a
     * bitmap background would throw ClassCastException.
     */
    int color(int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * The colour value the preview must show for a Colors entry, for comparison with color().
     */
    int rgb(Colors c) {
        return c.getColor();
    }

    @Test
    public void openedOnThePageOfTheTappedPartAndSavedOnStop() {
        start();
        // Tapping the preferences entry must open the dialog on page 0, showing the active
        // profile's name.
        click(R.id.msg_preferences);
        assertEquals("default", ((TextView) preferences().getView().findViewById(R.id.dp_profile_name)).getText().toString());
        assertEquals(0, pager().getCurrentItem());
        // Dismissing the dialog is what the next assert ties to saving: the JSON stored under
        // smscaps_profiles must then hold the quoted name.
        preferences().dismiss();
        idle();
        assertTrue(dtCom.sharedPreferences.getString("smscaps_profiles", "").contains("\"default\""));

        // Each pair is a tapped part of the preview and the page the dialog must open on. For
        // example, tapping the action bar opens page 2 and tapping export opens page 7.
        int[][] taps = {{R.id.msg_notification_panel, 1}, {R.id.msg_actionbar, 2}, {R.id.msg_navigation_panel, 3}, {R.id.msg_export, 7}};
        for (int[] tap : taps) {
            click(tap[0]);
            assertEquals(tap[1], pager().getCurrentItem());
            preferences().dismiss();
            idle();
        }
        click(R.id.msg_preferences);
        // Rotating while the dialog is open must rebuild the activity with the message preview
        // still shown.
        rotate();
        assertTrue(activity.message.isShown());
    }

    @Test
    public void notificationPageRestylesStatusBar() {
        start();
        View page = page(1);
        // The clock starts shown and Bluetooth starts hidden, so one toggle each flips them. The
        // clock goes GONE and the profile's showClock becomes false, while Bluetooth becomes
        // VISIBLE.
        toggle(page, R.id.pn_time);
        toggle(page, R.id.pn_bluetooth);
        pick(page, R.id.pn_backcolor, Colors.aliceblue);
        pick(page, R.id.pn_textcolor, Colors.black);
        assertEquals(View.GONE, activity.findViewById(R.id.m_notify_clock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.m_notify_bluetooth).getVisibility());
        assertEquals(rgb(Colors.aliceblue), color(R.id.m_notification_panel));
        assertFalse(App.getActiveProfile().notifyProp.showClock);
    }

    @Test
    public void actionBarPageRestylesActionBar() {
        start();
        View page = page(2);
        ((EditText) page.findViewById(R.id.ab_title)).setText("Anna");
        toggle(page, R.id.ab_showicon);
        toggle(page, R.id.ab_showmenubutton);
        pick(page, R.id.ab_backcolor, Colors.snow);
        pick(page, R.id.ab_textcolor, Colors.darkgray);
        TextView title = (TextView) activity.findViewById(R.id.msg_actionbar_title);
        // The typed title must appear in the preview title with no step beyond the toggles and
        // picks above.
        assertEquals("Anna", title.getText().toString());
        assertEquals(rgb(Colors.darkgray), title.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.msg_actionbar_icon).getVisibility());
        // A hidden menu button is INVISIBLE, so it keeps its space, while the hidden icon is GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.msg_actionbar_menu).getVisibility());
        assertEquals(rgb(Colors.snow), color(R.id.msg_actionbar));
        // Turning off the whole action bar removes it from the layout.
        toggle(page, R.id.ab_showactionbar);
        assertEquals(View.GONE, activity.findViewById(R.id.msg_actionbar).getVisibility());
    }

    @Test
    public void generalPageRestylesPreview() {
        start();
        // The sent message gives the list a first row, whose avatar and time this page can then
        // hide.
        send("hello");
        View page = page(3);
        toggle(page, R.id.b_showavatar);
        toggle(page, R.id.b_showtime);
        pick(page, R.id.b_input, Colors.aliceblue);
        pick(page, R.id.b_navigation, Colors.black);
        // Flipping the navigation switch must change the profile's nav style to STYLE02.
        toggle(page, R.id.b_switch_navigation);
        idle();
        // Row 0 is the bubble of the message sent above. Hiding the time blanks its text rather
        // than hiding the view.
        View row = ((android.widget.ListView) activity.findViewById(R.id.msg_message_area)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.wb_avatar_icon).getVisibility());
        assertEquals("", ((TextView) row.findViewById(R.id.wb_bubbletime)).getText().toString());
        assertEquals(rgb(Colors.aliceblue), color(R.id.msg_input_panel));
        assertEquals(rgb(Colors.black), color(R.id.m_navigation_panel));
        assertEquals(NavStyle.STYLE02, App.getActiveProfile().navProp.navStyle);

        ((RadioButton) page.findViewById(R.id.b_textures)).performClick();
        idle();
        // Choosing textures replaces the message area's colour background with a bitmap.
        assertTrue(activity.findViewById(R.id.msg_message_area).getBackground() instanceof BitmapDrawable);
        Spinner spinner = (Spinner) page.findViewById(R.id.b_spinner);
        // The spinner is indexed by Textures order(), so choosing BG05 by its order must make it
        // the profile's background.
        spinner.setSelection(Textures.BG05.order());
        idle();
        assertEquals(Textures.BG05, App.getActiveProfile().generalProp.getBack());
        ((RadioButton) page.findViewById(R.id.b_colors)).performClick();
        idle();
        // Going back to colours restores the snow colour, while backTexture still holds BG05, so
        // the texture choice survives the switch.
        assertEquals(rgb(Colors.snow), color(R.id.msg_message_area));
        assertEquals(Textures.BG05, App.getActiveProfile().generalProp.backTexture);
    }

    @Test
    public void bubblePagesRestyleTheirSide() {
        start();
        send("hello");
        // Page 4 styles the left bubbles and page 5 the right. Both use the same setting ids, so
        // the page view chosen decides the side.
        View left = page(4);
        toggle(left, R.id.bp_double_tick);
        pick(left, R.id.bp_back_color, Colors.aliceblue);
        pick(left, R.id.bp_text_color, Colors.darkgray);
        Spinner avatars = (Spinner) left.findViewById(R.id.bp_avatar).findViewById(R.id.ws_spinner);
        // The avatar spinner is set by raw position 3, and the profile must report it back as
        // avatar order 3.
        avatars.setSelection(3);
        idle();
        View right = page(5);
        pick(right, R.id.bp_back_color, Colors.black);
        assertEquals("Right", ((TextView) right.findViewById(R.id.bp_title)).getText().toString());

        // One toggle leaves defaultDoubleTick false, so the double tick starts on.
        assertFalse(App.getActiveProfile().leftPart.defaultDoubleTick);
        assertEquals(Colors.aliceblue, App.getActiveProfile().leftPart.backColor);
        assertEquals(Colors.black, App.getActiveProfile().rightPart.backColor);
        assertEquals(3, App.getActiveProfile().leftPart.avatar.order());
        View row = ((android.widget.ListView) activity.findViewById(R.id.msg_message_area)).getChildAt(0);
        // The sent message's row must carry the text colour and avatar picked on the left page.
        assertEquals(rgb(Colors.darkgray), ((TextView) row.findViewById(R.id.wb_bubbletext)).getCurrentTextColor());
        assertNotNull(((ImageView) row.findViewById(R.id.wb_avatar_icon)).getDrawable());
    }

    @Test
    public void swipingPagesOutOfRangeAndBackKeepsTheProfile() {
        start();
        click(R.id.msg_actionbar);
        // The profile is saved as Gson JSON, so any field changed while swiping would show up as a
        // string difference.
        String before = dtCom.gson.toJson(App.getActiveProfile());
        int bar = color(R.id.m_notification_panel);
        // Walks the pager over every index from 0 to 7, with jumps such as 3 to 6 and 5 to 7.
        // Showing a page must not change the profile or the status bar colour.
        for (int i : new int[]{3, 2, 1, 0, 1, 2, 3, 6, 3, 4, 3, 4, 5, 7, 5, 4}) {
            pager().setCurrentItem(i);
            idle();
        }
        assertEquals(before, dtCom.gson.toJson(App.getActiveProfile()));
        assertEquals(bar, color(R.id.m_notification_panel));
    }
}
