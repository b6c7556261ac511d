/*
 * Starts the activity once and checks what it sets up: the shared dtCom fields, the default
 * profile, the preview's clock and colours, an empty bubble list, the emoji fragment and the shown
 * ad view.
 */
package net.lanvenor.soft.smscaps;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconsFragment;

import org.junit.Test;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.utils.Toolz;

import static org.junit.Assert.*;

public class StartTest extends AppTestBase {

    @Test
    public void startShowsStyledPreview() {
        start();
        assertSame(activity, dtCom.mainActivity);
        assertNotNull(dtCom.fragmentManager);
        assertTrue(dtCom.screenWidth > 0 && dtCom.screenHeight > 0);
        assertEquals("default", App.getActiveProfile().name);

        assertTrue(activity.message.isShown());
        TextView clock = (TextView) activity.findViewById(R.id.m_notify_clock);
        // The clock is compared with the panel's own time run through the same formatter, so the
        // result does not depend on the real time.
        assertEquals(Toolz.getClockText(activity.message.notifyPanel.getTime()), clock.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.white), clock.getCurrentTextColor());
        // The default profile: black status and action bar, snow background, darkgray input bar.
        assertEquals(activity.getResources().getColor(R.color.black),
                ((ColorDrawable) activity.findViewById(R.id.msg_actionbar).getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.snow),
                ((ColorDrawable) activity.findViewById(R.id.msg_message_area).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.m_notify_bluetooth).getVisibility());
        // A fresh start has no bubbles.
        assertEquals(0, activity.message.bubbleAdapter.getCount());

        assertTrue(fragment(EmojiconsFragment.class).isAdded());
        // The ad view holds its place in the layout and is shown, though it has no ad in it.
        assertTrue(activity.adView.isShown());
    }
}
