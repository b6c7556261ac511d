/*
 * Covers the app list opened from the action bar icon, the wBackground chooser, and the
 * BitmapUtils crop and save. The app test registers a launcher entry with the package manager
 * shadow, waits for the list, clicks the entry and checks the preview. The chooser test points
 * image2Set at a plain view and checks that a thumbnail or a picked picture becomes its
 * background, and that close hides the chooser. The bitmap test needs no activity.
 */
package net.lanvenor.soft.smscaps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import net.lanvenor.soft.smscaps.dialogs.AppList;
import net.lanvenor.soft.smscaps.utils.BitmapUtils;
import net.lanvenor.soft.smscaps.widgets.wBackground;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app picker in the action bar, the background chooser and the bitmap helpers.
 */
public class WidgetsTest extends AppTestBase {

    @Test
    public void pickedAppShowsInActionBar() throws Exception {
        start();
        // A launcher app as the system lists it: its package stands in activityInfo alone.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.name = "org.example.maps.Main";
        maps.activityInfo.packageName = "org.example.maps";
        maps.activityInfo.applicationInfo = new ApplicationInfo();
        maps.activityInfo.applicationInfo.packageName = "org.example.maps";
        // The list entry is matched by this label.
        maps.nonLocalizedLabel = "Maps";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), maps);

        click(R.id.msg_actionbar_icon);
        ListView apps = (ListView) fragment(AppList.class).getView();
        // The list is not full right after the click, so the loop sleeps 20 ms and idles up to 100
        // times, about two seconds, until it holds at least two entries.
        for (int i = 0; i < 100 && apps.getCount() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        // The entry is found by its label because its position isn't fixed. If no entry is
        // labelled Maps, picked stays -1.
        int picked = -1;
        for (int i = 0; i < apps.getCount(); i++)
            if ("Maps".contentEquals(((AppList.AppItem) apps.getAdapter().getItem(i)).title))
                picked = i;
        apps.performItemClick(null, picked, picked);
        assertEquals("Maps", ((TextView) activity.findViewById(R.id.msg_actionbar_title)).getText().toString());
        AppList.AppItem item = (AppList.AppItem) apps.getAdapter().getItem(picked);
        // The action bar icon must be the same drawable object the item holds.
        assertSame(item.mutableicon, ((ImageView) activity.findViewById(R.id.msg_actionbar_icon)).getDrawable());
        // The item's packageName must come out as the launcher entry's package.
        assertEquals("org.example.maps", item.packageName);
        click(R.id.msg_actionbar_icon);
        // Rotating after reopening the list must rebuild the activity with the preview still
        // shown.
        rotate();
        assertTrue(activity.message.isShown());
    }

    @Test
    public void backgroundChooserSetsTheBackground() throws Exception {
        start();
        wBackground chooser = new wBackground(activity, null);
        ((ViewGroup) activity.findViewById(R.id.main_root)).addView(chooser);
        View target = new View(activity);
        chooser.image2Set = target;
        LinearLayout thumbs = (LinearLayout) chooser.findViewById(R.id.w_bg_imagelayout);
        // The chooser shows one thumbnail for each file in the backgrounds asset folder.
        assertEquals(activity.getAssets().list("backgrounds").length, thumbs.getChildCount());
        Drawable thumb = ((ImageView) thumbs.getChildAt(1)).getDrawable();
        click(thumbs.getChildAt(1));
        // The thumbnail's bounds are copied before the target draws, so the assert can check that
        // drawing the same bitmap at 600x900 leaves them unchanged.
        Rect size = new Rect(thumb.getBounds());
        // The larger view draws the same picture and leaves the thumbnail its size.
        target.layout(0, 0, 600, 900);
        target.draw(new Canvas(Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888)));
        assertSame(((BitmapDrawable) thumb).getBitmap(), ((BitmapDrawable) target.getBackground()).getBitmap());
        assertEquals(size, thumb.getBounds());

        click(chooser.findViewById(R.id.w_bg_import_from_file));
        // A picked green picture must become the target's background, checked at pixel (0,0).
        pick(picture(Color.GREEN));
        assertEquals(Color.GREEN, ((BitmapDrawable) target.getBackground()).getBitmap().getPixel(0, 0));

        click(chooser.findViewById(R.id.w_bg_close));
        // The main looper is run two seconds ahead, so the close started by the click has finished
        // and the chooser is GONE.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, chooser.getVisibility());
    }

    @Test
    public void cropCircleClearsCornersAndSaveWritesPng() throws Exception {
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Decoded as a picked picture is: immutable.
        Bitmap square = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // Cropping the immutable 40x40 bitmap clears the corner pixel (1,1), keeps the centre
        // (20,20) blue and leaves the input unchanged.
        Bitmap round = BitmapUtils.CropCircle(square);
        assertEquals(Color.TRANSPARENT, round.getPixel(1, 1));
        assertEquals(Color.BLUE, round.getPixel(20, 20));
        assertEquals(Color.BLUE, square.getPixel(1, 1));

        File folder = new File(System.getProperty("java.io.tmpdir"), "smscaps-save");
        // Save writes into a folder under the temp directory and must return true with a non-empty
        // file. A null bitmap makes it return false.
        assertTrue(BitmapUtils.Save(round, folder.getPath(), "round.png"));
        assertTrue(new File(folder, "round.png").length() > 0);
        assertFalse(BitmapUtils.Save(null, folder.getPath(), "none.png"));
    }
}
