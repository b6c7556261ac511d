/*
 * Tests the bubble dialog opened by tapping a row, swipe and drag gestures on rows, and picture
 * bubbles added through the image picker. Each test starts the activity fresh and creates bubbles
 * by sending text.
 */
package net.lanvenor.soft.smscaps;

import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import net.lanvenor.soft.smscaps.dialogs.BubbleDialog;
import net.lanvenor.soft.smscaps.dialogs.pages.BubblePartPage;

import static org.junit.Assert.*;

/**
 * The bubble dialog, the bubble gestures and picture bubbles.
 */
public class BubbleTest extends AppTestBase {

    /**
     * getChildAt counts visible children, so i equals the item position only while the list shows
     * its top.
     */
    View row(int i) {
        return ((ListView) activity.findViewById(R.id.msg_message_area)).getChildAt(i);
    }

    /**
     * Drags from the row's centre in list coordinates; a drag of (0, 0) acts as a tap.
     */
    void drag(View row, float dx, float dy) {
        drag((ListView) activity.findViewById(R.id.msg_message_area), row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, dx, dy);
    }

    /**
     * A zero-length drag is a tap, which opens BubbleDialog for that row.
     */
    Dialog tapForDialog(int i) {
        drag(row(i), 0, 0);
        assertTrue(fragment(BubbleDialog.class).isAdded());
        return fragment(BubbleDialog.class).getDialog();
    }

    @Test
    public void dialogChangesTheBubble() {
        start();
        send("one");
        send("two");
        send("three");
        Dialog d = tapForDialog(2);
        ((SwitchCompat) d.findViewById(R.id.dbp_isdoubletick).findViewById(R.id.s_switcher)).performClick();
        ((SwitchCompat) d.findViewById(R.id.dbp_isleft).findViewById(R.id.s_switcher)).performClick();
        // One click on each switch leaves both flags false.
        assertFalse(item(2).doubleTick);
        assertFalse(item(2).left);
        // Three steps up from the sent delay of 30 reach the 45 checked below.
        for (int i = 0; i < 3; i++)
            d.findViewById(R.id.np_plus).performClick();
        // The list lays out after each move; the dialog keeps acting on the tapped bubble.
        for (int id : new int[]{R.id.dbp_moveup, R.id.dbp_moveup, R.id.dbp_movedown}) {
            // "three" goes from 2 to 0 and back down to 1.
            d.findViewById(id).performClick();
            idle();
        }
        assertEquals("three", item(1).text);
        // One more step down returns it to the end.
        d.findViewById(R.id.dbp_movedown).performClick();
        idle();
        assertEquals("three", item(2).text);
        // Edit loads the text into the input. The bubble's time equals the clock minus its own 45
        // delay.
        d.findViewById(R.id.dbp_edit).performClick();
        idle();
        assertEquals(45, item(2).timespan);
        assertEquals(activity.message.notifyPanel.getTime() - 45, item(2).time);
        assertEquals("three", activity.message.editText.getText().toString());

        // Order is one, two, three again, so this deletes "two", and "three" keeps its delay at
        // index 1.
        d = tapForDialog(1);
        d.findViewById(R.id.dbp_delete).performClick();
        idle();
        assertEquals(2, activity.message.bubbleAdapter.getCount());
        assertEquals("three", item(1).text);
        assertEquals(45, item(1).timespan);

        // The preference button opens Preferences on BubblePartPage, which the pager shows as item
        // 4.
        d = tapForDialog(0);
        d.findViewById(R.id.dbp_preference).performClick();
        idle();
        assertSame(BubblePartPage.class, preferences().startup);
        assertEquals(4, pager().getCurrentItem());
    }

    @Test
    public void delayStaysWithinLimits() {
        start();
        send("x");
        Dialog d = tapForDialog(0);
        for (int i = 0; i < 3; i++)
            d.findViewById(R.id.np_minus).performClick();
        d.dismiss();
        idle();
        // Three steps down from 30 stop at the floor of 20.
        assertEquals(20, item(0).timespan);
        d = tapForDialog(0);
        for (int i = 0; i < 160; i++)
            d.findViewById(R.id.np_plus).performClick();
        d.dismiss();
        idle();
        // 160 steps up stop at the cap of 800.
        assertEquals(800, item(0).timespan);
        // Rotating with the dialog open must still rebuild the preview, since MainActivity
        // restores no fragments.
        tapForDialog(0);
        rotate();
        assertTrue(activity.message.isShown());
    }

    @Test
    public void swipeFlipsSideAndDragMoves() {
        start();
        send("one");
        send("two");
        // A right swipe of 80 px moves the bubble to the right side, and a left swipe moves it
        // back.
        drag(row(1), 80, 0);
        assertFalse(item(1).left);
        drag(row(1), -80, 0);
        assertTrue(item(1).left);
        // Dragging up 40 px moves "two" above "one"; dragging down swaps them back.
        drag(row(1), 0, -40);
        assertEquals("two", item(0).text);
        drag(row(1), 0, 40);
        assertEquals("one", item(1).text);
    }

    @Test
    public void attachmentAddsPictureAndDialogRepicksIt() throws Exception {
        start();
        // The attachment button starts the picker. Answering it with a 40×20 red picture adds a
        // bubble whose bitmap keeps the width 40.
        click(R.id.msg_actionbar_attachment);
        pick(picture(0xFFFF0000));
        assertEquals(40, item(0).bm.getWidth());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.wb_bubbleimage).getVisibility());

        Dialog d = tapForDialog(0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.dbp_imagepanel).getVisibility());
        // Tapping the picture in the dialog starts the picker again; the green picture replaces
        // the bitmap.
        d.findViewById(R.id.dbp_image).performClick();
        idle();
        pick(picture(0xFF00FF00));
        assertEquals(0xFF00FF00, item(0).bm.getPixel(0, 0));
    }
}
