package net.lanvenor.soft.smscaps.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import net.lanvenor.soft.smscaps.R;

/**
 * Lets the user pick a picture and hands the decoded Bitmap to the callback that asked for it.
 * The activity passes its results on to onActivityResult.
 */
public class ImageGetter {

    public interface IImageGetter {
        void onImageGet(Bitmap bm);
    }

    static final int REQUEST_IMAGE = 0x1e6;

    final Activity activity;
    IImageGetter callback;

    public ImageGetter(Activity activity) {
        this.activity = activity;
    }

    public void getAnyImage(IImageGetter callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    /**
     * A cancelled pick, or one that does not decode, leaves the callback uncalled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || callback == null)
            return;

        Bitmap bm = null;
        try {
            InputStream in = activity.getContentResolver().openInputStream(data.getData());
            bm = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bm != null)
            callback.onImageGet(bm);
    }

    public String getExportFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name)).getAbsolutePath();
    }

    public String getTempImageFolder() {
        return activity.getCacheDir().getAbsolutePath();
    }
}
