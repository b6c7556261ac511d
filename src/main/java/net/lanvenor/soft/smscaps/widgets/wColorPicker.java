package net.lanvenor.soft.smscaps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.lanvenor.soft.smscaps.enums.Colors;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;

/**
 * A titled colour choice: a wSpinner over the Colors palette whose user picks are reported through
 * IColorPickerCallBack.
 */
public class wColorPicker extends LinearLayout implements wSpinner.ISpinnerCallBack {

    public interface IColorPickerCallBack {
        void onColorChanged(wColorPicker picker, Colors color);
    }

    final wSpinner spinner;
    IColorPickerCallBack callBack;

    public wColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new wSpinner(context, null);
        addView(spinner, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the current colour; wSpinner does not report that selection.
     */
    public void set(int resid, Colors current, IColorPickerCallBack cb) {
        callBack = cb;
        spinner.set(resid, current, this);
    }

    public void setCallBack(IColorPickerCallBack cb) {
        callBack = cb;
    }

    @Override
    public void onSpinnerChanged(wSpinner s, EnumAdapter.IEnumItem newVal) {
        if (callBack != null)
            callBack.onColorChanged(this, (Colors) newVal);
    }
}
