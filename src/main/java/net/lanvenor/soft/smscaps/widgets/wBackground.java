/*
 * Panel for choosing a background image for the view held in image2Set. It inflates its layout,
 * fills a row with square thumbnails of the bundled backgrounds, and applies a tapped thumbnail,
 * or a picture returned by the image getter, as that view's background. The close button slides
 * the panel out to the right and then hides it.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.ImageGetter;
import net.lanvenor.soft.smscaps.utils.Toolz;

public class wBackground extends LinearLayout
        implements View.OnClickListener,  ImageGetter.IImageGetter {


    /**
     * View whose background is replaced; while it is null, every selection is ignored.
     */
    public View image2Set = null;

    /**
     * Static, so the bundled backgrounds load once and every panel built later reuses the same
     * drawables.
     */
    static List<Drawable> list = null;

    class CImageView extends ImageView implements View.OnClickListener {

        final Drawable drawable;

        public CImageView(Context context, Drawable drawable) {
            super(context);
            this.drawable = drawable;
            setImageDrawable(drawable);
            setOnClickListener(this);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // Using the width spec for the height keeps each thumbnail square.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        }

        @Override
        public void onClick(View v) {
            // image2Set gets its own drawable, so its bounds do not resize this thumbnail.
            onImageSelected(drawable.getConstantState().newDrawable(getResources()));
        }

    }

    public wBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    void initialize() {


        View view = LayoutInflater.from(getContext()).inflate(R.layout.w_bg_chooser, this);

        // In the layout editor preview the panel stops after inflating, before wiring buttons or
        // loading images.
        if (isInEditMode()) {
            return;
        }

        /*
         * Init capture buttons.
         */
        view.findViewById(R.id.w_bg_import_from_camera).setOnClickListener(this);
        view.findViewById(R.id.w_bg_import_from_file).setOnClickListener(this);
        view.findViewById(R.id.w_bg_close).setOnClickListener(this);
        /*
         * Init component images
         */
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.w_bg_imagelayout);


        if (list == null) {
            list = Toolz.loadImages("backgrounds");
        }

        // The same size is used for both the width and the height of every thumbnail.
        int size = dtCom.getDP(128);

        for (Drawable d : list) {
            layout.addView(new CImageView(getContext(), d),size,size);
        }


    }


    @Override
    public void onClick(View v) {
        // The file button asks for a picture, which comes back through onImageGet. The camera
        // button does nothing. The view is hidden when the slide-out ends, so it stays visible
        // during the animation.
        switch (v.getId()) {

            case R.id.w_bg_import_from_file:
                dtCom.mainActivity.imageGetter.getAnyImage(this);
                break;

            case R.id.w_bg_close:

                Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_out_right);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(GONE);
                    }
                });
                startAnimation(anim);

                break;
        }
    }


    @SuppressLint("NewApi")
    void onImageSelected(Drawable drawable) {
        if (image2Set != null){
            // setBackground exists only from Jelly Bean on; older versions use
            // setBackgroundDrawable instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                image2Set.setBackgroundDrawable(drawable);
            } else {
                image2Set.setBackground(drawable);
            }

        }
    }

    @Override
    public void onImageGet(Bitmap bm) {
        // A picked bitmap is wrapped as a drawable so it goes through the same path as a tapped
        // thumbnail.
        onImageSelected(new BitmapDrawable(getResources(), bm));
    }
}
