/*
 * Adapter that shows the values of an IEnumItem as square text cells. The item passed in supplies
 * the array through getValues, and each cell takes its title and background resource from one
 * value, with a text colour picked to contrast with that background. setAdapterItem swaps in
 * another item's values and tells attached views to refresh.
 */
package net.lanvenor.soft.smscaps.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/*
 *  Класс описывает адаптер, работающий с IEnumItem - адаптер реализует только визуальное представление класса.
 */

public class EnumAdapter extends BaseAdapter {

    public interface IEnumItem {

        public String getTitle();

        public int order();

        public int getResourceID();

        public Drawable getDrawable(Resources res);

        public IEnumItem[] getValues();

    }

    IEnumItem item;
    Context mContext;
    /**
     * Stays null when the constructor gets no item, and getCount then reports zero.
     */
    IEnumItem[] adapterItems = null;

    public EnumAdapter(Context c, IEnumItem def) {
        mContext = c;
        if (def != null) {
            item = def;
            adapterItems = item.getValues();
        }

    }



    /**
     * Unlike the constructor, this needs a non-null item, since getValues is called on it
     * directly.
     */
    public EnumAdapter setAdapterItem(IEnumItem item) {
        this.notifyDataSetInvalidated();
        this.item = item;
        adapterItems = this.item.getValues();
        notifyDataSetChanged();
        return this;
    }

    public int getCount() {
        return adapterItems != null ? adapterItems.length : 0;
    }

    public Object getItem(int pos) {
        return adapterItems[pos];
    }

    public long getItemId(int pos) {
        return pos;
    }

    class wSquareTextView extends TextView {

        @Override
        protected void onMeasure(final int widthMeasureSpec,
                                 final int heightMeasureSpec) {
            // Passing the width spec for both dimensions makes each cell as tall as it is wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }

        public wSquareTextView() {
            super(EnumAdapter.this.mContext);
            this.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        @Override
        public void setBackgroundResource(int resid) {
            super.setBackgroundResource(resid);

            try {
                int color = getResources().getColor(resid);
                int r = Color.red(color);
                // Each channel is pushed to the opposite end: below 128 becomes 255, otherwise 0,
                // so a background of (200, 40, 128) gives text (0, 255, 0).
                r = r < 128 ? 255 : 0;
                int g = Color.green(color);
                g = g < 128 ? 255 : 0;
                int b = Color.blue(color);
                b = b < 128 ? 255 : 0;

                setTextColor(Color.rgb(r, g, b));
            } catch (Exception ex) {
                // A resource that is not a colour makes getColor throw, and the text falls back to
                // white.
                setTextColor(Color.WHITE);
            }
        }
    }

    // reuse or create a square text view for each item referenced by the Adapter
    public View getView(int pos, View view, ViewGroup layout) {
        wSquareTextView textView;


        if (view == null) {
            textView = new wSquareTextView();

        } else {
            // The cast expects every recycled view to have been created by this adapter.
            textView = (wSquareTextView) view;
        }

        IEnumItem current = adapterItems[pos];
        textView.setText(current.getTitle());
        textView.setBackgroundResource(current.getResourceID());

        return textView;
    }


}
