/*
 * Static bitmap helpers: CropCircle returns a mutable ARGB_8888 copy whose pixels outside the
 * inscribed oval are cleared to transparent, and Save writes a bitmap as a PNG into a folder,
 * creating the folder first.
 */
package net.lanvenor.soft.smscaps.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BitmapUtils {


    public static Bitmap CopyBitmap(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap CropCircle(Bitmap source) {

        // Working on a copy leaves the caller's bitmap untouched and gives a mutable bitmap, which
        // a Canvas needs to draw into.
        source = CopyBitmap(source);

        Canvas canvas = new Canvas(source);
        Path path = new Path();

        int width = source.getWidth();
        int height = source.getHeight();

        RectF bounds = new RectF(0, 0, width, height);
        path.addOval(bounds, Path.Direction.CCW);
        // DIFFERENCE restricts drawing to the area outside the oval, so the clear below erases
        // only the corners; a 100x50 bitmap keeps an ellipse 100 wide and 50 tall, not a circle.
        canvas.clipPath(path, Region.Op.DIFFERENCE);

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        return source;
    }

    /**
     * Returns false for a null bitmap or for a file that cannot be opened for writing.
     */
    public static boolean Save(Bitmap bitmap, String folder, String fname) {

        if (bitmap == null) {
            return false;
        }
/** создаем каталог для хранения файла, если его нет */
        File mydir = new File(folder);
        mydir.mkdirs();


        File fileWithinMyDir = new File(mydir, fname);
/** поток для сохранения изображения */
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileWithinMyDir);
/** Используем метод compress для сохранения изображени в файл */
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                out.close();
            } catch (Exception ex) {
            }
        }

        return true;

    }

}
