/*
 * Composes one tall image from registered views and saves it as a PNG. Views are added as top,
 * middle or bottom parts; build renders each part to a bitmap, sizes the result to at least the
 * screen height, paints the profile background over the whole image, then stacks the top parts, a
 * filler gap, the middle parts and the bottom parts, each group in list order. Progress and the
 * finished image are posted to the given views, and the part list is cleared afterwards, so parts
 * must be added again before the next build.
 */
package net.lanvenor.soft.smscaps.utils;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;

    public class ScreenShot {
    /**
     * Null until saveFile has run; it is assigned before the write, so it can be set even when
     * writing fails.
     */
    public File getExportFileName() {
        return file;
    }

    public class ScreenPart {

        View view;
        int top;
        int bottom;
        Bitmap bitmap;
        WHERE where = WHERE.TOP;

        public ScreenPart(View view, int top, int bottom, WHERE where) {
            this.view = view;
            this.top = top;
            this.bottom = bottom;
            this.where = where;
        }

        /**
         * Draws only when the part belongs to the given region, offset by top, and returns the y
         * where the next part starts.
         */
        public int draw(Canvas canvas, Paint paint, int y, WHERE region) {
            if (region == where) {


                canvas.drawBitmap(bitmap, 0, top + y, paint);

                y += getHeight();
            }

            return y;
        }

        public ScreenPart(View view, WHERE where) {
            this(view, 0, 0, where);
        }

        public int getHeight() {
            // Margins count toward the height, so a 300-pixel bitmap with top and bottom of 1
            // reports 302; a part with no bitmap adds nothing.
            return bitmap == null ? 0 : bitmap.getHeight() + top + bottom;
        }

        public void buildPart(int width) {
            // Only middle parts are measured and laid out again at the exact width with unlimited
            // height, so they grow to their full content; other parts are captured at their
            // current size.
            if (where == WHERE.MIDDLE) {
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            // Dropping the old cache forces a fresh capture of the view's current content; the
            // bitmap taken here comes from the view's own drawing cache.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();

        }
    }


    enum WHERE {TOP, MIDDLE, BOTTOM}

    List<ScreenPart> list = new ArrayList<ScreenPart>();

    Bitmap finalResult;

    ProgressBar progressBar;
    ImageView imageView;

    public ScreenShot(ProgressBar progressBar, ImageView imageView) {
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    /**
     * Posting runs the update on the progress bar's UI thread.
     */
    void setMax(final int h) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setMax(h);
            }
        });
    }

    void step(final int s) {
        progressBar.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(s);
            }
        });
    }

    public void build(final Profile profile) {


        int width = dtCom.screenWidth;
        int height = 0;

        for (ScreenPart sp : list) {
            sp.buildPart(width);
        }

        for (ScreenPart sp : list) {
            height += sp.getHeight();
        }

        // calculate height of result
        int diff = Math.max(0, dtCom.screenHeight - height);

        height += diff;


        setMax(height);

        finalResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(finalResult);
        Paint paint = new Paint();

        // The background goes down first across the whole height, so parts draw over it and the
        // gap shows it.
        Drawable d = profile.generalProp.getBack().getDrawable(dtCom.mainActivity.getResources());

        d.setBounds(0, 0, width, height);
        d.draw(canvas);


        int y = 0;

        for (ScreenPart sp : list) {
            y = sp.draw(canvas, paint, y, WHERE.TOP);
            step(y);
        }


        // Top parts stay against the top edge; the gap pushes the middle and bottom parts down so
        // the bottom parts end at the lower edge.
        y += diff;

        step(y);

        for (ScreenPart sp : list) {
            y = sp.draw(canvas, paint, y, WHERE.MIDDLE);
            step(y);
        }
        for (ScreenPart sp : list) {
            y = sp.draw(canvas, paint, y, WHERE.BOTTOM);
            step(y);
        }


        step(height);

        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(finalResult);
            }
        });

        list.clear();

        saveFile();

    }

    File file = null;

    public void saveFile() {
        // The millisecond timestamp gives each export its own file name.
        String fileTitle = "/exportfile_" + System.currentTimeMillis() + ".png";


        String path = dtCom.mainActivity.imageGetter.getExportFolder() + fileTitle;

        file = null;

        FileOutputStream fileOutputStream = null;

        try {

            // The export folder is created first so the stream can open the file inside it.
            file = new File(dtCom.mainActivity.imageGetter.getExportFolder());
            file.mkdirs();

            file = new File(path);

            fileOutputStream = new FileOutputStream(file);

            // PNG is lossless, so the quality value has no effect on the output.
            finalResult.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // Registering the path with MediaStore lists the picture among the device's images.
            values.put(MediaStore.MediaColumns.DATA, path);

            dtCom.mainActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }


    }

    public Bitmap getFinalResult() {
        return finalResult;
    }


    public void addTop(View view) {
        ScreenPart screenPart = new ScreenPart(view, WHERE.TOP);
        list.add(screenPart);
    }

    public void addMiddle(View view) {
        // Middle parts get a one-pixel margin above and below; top and bottom parts get none.
        ScreenPart screenPart = new ScreenPart(view, 1, 1, WHERE.MIDDLE);
        list.add(screenPart);
    }

    public void addBottom(View view) {
        ScreenPart screenPart = new ScreenPart(view, WHERE.BOTTOM);
        list.add(screenPart);
    }
}
