/*
 * Tests the Licences page (pager item 6), the Export page (item 7) and the donate button in
 * Preferences. Export must write exactly one PNG holding every bubble between the phone's bars,
 * and the view and share intents must point at that file. Donating removes the ad only when the
 * store stub answers paid, and that answer is reset after each test.
 */
package net.lanvenor.soft.smscaps;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.billing.Store;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.widgets.wLicense;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Licences and Export pages, and the donate button.
 */
public class ExportTest extends AppTestBase {

    /**
     * Resets the store stub so a paid answer cannot carry into the next test.
     */
    @After
    public void unpaid() {
        Store.setPaidForTest(false);
    }

    /**
     * setSelection scrolls row i into view. ListView keeps children only for visible rows, so the
     * child index is offset by the first visible position.
     */
    static wLicense row(ListView list, int i) {
        list.setSelection(i);
        idle();
        return (wLicense) list.getChildAt(i - list.getFirstVisiblePosition());
    }

    @Test
    public void licencesListLibrariesAndOpenNotices() {
        start();
        ListView list = (ListView) page(6).findViewById(R.id.l_list);
        // Four library entries; the one at index 3 is AndroidSwipeLayout.
        assertEquals(4, list.getCount());
        wLicense swipe = row(list, 3);
        assertEquals("AndroidSwipeLayout", ((TextView) swipe.findViewById(R.id.l_name)).getText().toString());
        assertTrue(((TextView) swipe.findViewById(R.id.l_items)).getText().toString().startsWith("- "));

        click(swipe.findViewById(R.id.l_show_license));
        AlertDialog notice = (AlertDialog) latestDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("MIT License"));
        notice.dismiss();
        click(row(list, 2).findViewById(R.id.l_show_copyright));
        assertTrue(((ShadowAlertDialog) shadowOf(latestDialog())).getMessage().toString().contains("emoji images"));

        // The web button opens the address from the string resource through ACTION_VIEW.
        click(row(list, 3).findViewById(R.id.l_show_www));
        Intent www = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, www.getAction());
        assertEquals(activity.getString(R.string.www_swipe), www.getDataString());
        // Rotating with a licence notice open must still rebuild the preview.
        click(row(list, 3).findViewById(R.id.l_show_license));
        rotate();
        assertTrue(activity.message.isShown());
    }

    @Test
    public void exportRendersWholeConversationIntoOnePng() throws Exception {
        start();
        // Twelve bubbles are more than one screen holds.
        for (int i = 0; i < 12; i++) {
            send("message " + i);
        }
        click(R.id.msg_export);
        View page = page(7);
        click(page.findViewById(R.id.e_export));

        // The folder comes from ImageGetter; the export must leave exactly one file there.
        File[] files = new File(activity.imageGetter.getExportFolder()).listFiles();
        assertEquals(1, files.length);
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        // Taller than the screen: every bubble is drawn, not just the visible ones.
        assertTrue(png.getHeight() > dtCom.screenHeight);
        // The phone's parts alone: the app's own button row is not in the input bar.
        View bubble = ((ListView) activity.findViewById(R.id.msg_message_area)).getChildAt(0);
        // The sum of the heights of the status bar, action bar, input row and navigation bar.
        int parts = activity.findViewById(R.id.msg_notification_panel).getHeight() + activity.findViewById(R.id.msg_actionbar).getHeight()
                + ((View) activity.message.editText.getParent()).getHeight() + activity.findViewById(R.id.msg_navigation_panel).getHeight();
        // Each bubble adds its row height plus 2 px. With 400 px of parts and 60 px rows, the
        // height would be 400 + 12 × 62 = 1144.
        assertEquals(parts + 12 * (bubble.getHeight() + 2), png.getHeight());
        assertEquals(dtCom.screenWidth, png.getWidth());
        // Status bar on top, navigation bar at the bottom, the background between the bubbles.
        assertEquals(App.getActiveProfile().notifyProp.notifyBackColor.getColor(), png.getPixel(1, 1));
        assertEquals(App.getActiveProfile().navProp.backColor.getColor(), png.getPixel(1, png.getHeight() - 2));
        assertEquals(App.getActiveProfile().generalProp.backColor.getColor(), png.getPixel(png.getWidth() - 2, png.getHeight() / 2));
        // After export finishes, the progress bar is full and the preview image is set.
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.e_progress);
        assertEquals(progress.getMax(), progress.getProgress());
        assertNotNull(((ImageView) page.findViewById(R.id.e_imageview)).getDrawable());

        // The view and share buttons both refer to the exported file.
        click(page.findViewById(R.id.e_view));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(files[0]), view.getData());
        click(page.findViewById(R.id.e_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(files[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void donateRemovesAdsOnlyWhenPaid() {
        start();
        // page(0) opens Preferences; the donate button sits on the dialog's root, outside the
        // pages.
        View donate = page(0).getRootView().findViewById(R.id.dp_donate);
        assertEquals(View.VISIBLE, donate.getVisibility());
        // With no payment, the ad stays and donate mode stays off.
        click(donate);
        assertNotNull(activity.adView);
        assertFalse(App.inDonateMode);

        // The ad view is kept so the test can check later that it left the layout.
        Store.setPaidForTest(true);
        View ad = activity.adView;
        click(R.id.msg_preferences);
        click(preferences().getView().findViewById(R.id.dp_donate));
        assertTrue(App.inDonateMode);
        assertNull(activity.adView);
        assertNull(ad.getParent());
        click(R.id.msg_preferences);
        // In donate mode the button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, preferences().getView().findViewById(R.id.dp_donate).getVisibility());
    }
}
