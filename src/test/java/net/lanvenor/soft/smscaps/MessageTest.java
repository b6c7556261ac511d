/*
 * Tests the jobs on the preview: sending bubbles, editing and deleting them, clearing the list,
 * setting the status clock and typing from the emoji panel. Each test starts the activity fresh
 * and reads bubbles through the adapter and the list rows.
 */
package net.lanvenor.soft.smscaps;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import net.lanvenor.soft.smscaps.widgets.wBubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs on the preview: sending, editing, clearing bubbles, the clock and the emoji panel.
 */
public class MessageTest extends AppTestBase {

    /**
     * Items in the adapter, including rows not on screen.
     */
    int count() {
        return activity.message.bubbleAdapter.getCount();
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.msg_message_area);
    }

    @Test
    public void sendAddsLeftBubbleTimedBackFromClock() {
        start();
        send("first");
        send("second");
        // An empty send with no bubble being edited adds nothing.
        send("");
        assertEquals(2, count());
        assertEquals("second", item(1).text);
        // Sent bubbles land on the left, and the input is cleared after each send.
        assertTrue(item(1).left);
        assertEquals("", activity.message.editText.getText().toString());
        int clock = activity.message.notifyPanel.getTime();
        // Times count back from the clock in steps of 30: with the clock at 600, the newest bubble
        // is at 570 and the one before at 540.
        assertEquals(clock - 30, item(1).time);
        assertEquals(clock - 60, item(0).time);

        // Each list row is a wBubble that shows the item's text.
        View row = list().getChildAt(1);
        assertTrue(row instanceof wBubble);
        assertEquals("second", ((TextView) row.findViewById(R.id.wb_bubbletext)).getText().toString());
    }

    @Test
    public void editReplacesTextAndEmptySendAsksToDelete() {
        start();
        send("typo");
        // setEditItem loads the bubble's text into the input, and the next send replaces that
        // text.
        activity.message.setEditItem(item(0));
        assertEquals("typo", activity.message.editText.getText().toString());
        send("fixed");
        assertEquals("fixed", item(0).text);

        activity.message.setEditItem(item(0));
        // An empty send while editing asks before deleting; the negative button keeps the bubble.
        send("");
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count());

        activity.message.setEditItem(item(0));
        send("");
        // The neutral button deletes the bubble.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, count());
    }

    @Test
    public void cleanAsksOnlyWhenThereAreBubbles() {
        start();
        // With no bubbles, clean shows no dialog.
        click(R.id.msg_clean);
        assertNull(latestDialog());
        send("a");
        send("b");
        click(R.id.msg_clean);
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, count());
    }

    @Test
    public void clockTimeMovesBubbleTimes() {
        start();
        send("hi");
        click(R.id.m_notify_clock);
        TimePickerDialog picker = (TimePickerDialog) latestDialog();
        // Setting the clock to 00:00 moves the bubble to -30. That wraps to the day before: (-30 %
        // 86400 + 86400) % 86400 = 86370, which shows as 23:59.
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.m_notify_clock)).getText().toString());
        assertEquals(-30, item(0).time);
        assertEquals("23:59", ((TextView) list().getChildAt(0).findViewById(R.id.wb_bubbletime)).getText().toString());
    }

    @Test
    public void emojiPanelTypesAndDeletes() {
        start();
        View panel = activity.findViewById(R.id.emoji_fragment);
        click(R.id.msg_emoji);
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle();
        GridView grid = (GridView) panel.findViewById(com.rockerhieu.emojicon.R.id.Emoji_GridView);
        // Clicking the first grid cell types one emoji into the input.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String emoji = activity.message.editText.getText().toString();
        assertFalse(emoji.isEmpty());
        View backspace = panel.findViewById(com.rockerhieu.emojicon.R.id.emojis_backspace);
        // The backspace key is driven by touch events. One press removes the whole emoji, even if
        // it spans several chars.
        backspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        backspace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("", activity.message.editText.getText().toString());
        // Closing the panel hides it completely and brings the soft keyboard back.
        click(R.id.msg_emoji);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
