package net.lanvenor.soft.smscaps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;

/**
 * A titled Spinner backed by an EnumAdapter that reports the picked item through ISpinnerCallBack.
 */
public class wSpinner extends LinearLayout {
    TextView title;
    Spinner spinner;
    EnumAdapter adapter;
    ISpinnerCallBack callBack;
    EnumAdapter.IEnumItem shown;

    public wSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    void initialize() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.w_spinner, this);
        if (isInEditMode())
            return;

        title = (TextView) view.findViewById(R.id.ws_title);
        spinner = (Spinner) view.findViewById(R.id.ws_spinner);
        spinner.setAdapter(adapter = new EnumAdapter(getContext(), null));

    }

    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            EnumAdapter.IEnumItem item = (EnumAdapter.IEnumItem) parent.getAdapter().getItem(position);
            // The item already shown is not reported again, so a late notice of set()'s own
            // selection is no user change.
            if (callBack != null && item != shown) {
                shown = item;
                callBack.onSpinnerChanged(wSpinner.this, item);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The listener and callback are detached while the adapter item is set. They are reattached
     * only after the 30 ms delayed selection; a notice of that selection that comes later still
     * names the shown item, which the listener does not report.
     */
    public void set(int resid, final EnumAdapter.IEnumItem selected, final ISpinnerCallBack cb) {
        shown = selected;
        spinner.setOnItemSelectedListener(null);
        callBack = null;
        title.setText(resid);
        title.setSelected(true);
        adapter.setAdapterItem(selected);
        spinner.postDelayed(new Runnable() {
            @Override
            public void run() {

                // order() is used as the adapter position, so it must match the item's index in
                // the adapter.
                // Without animation the selection is laid out at once, while no listener is set.
                spinner.setSelection(selected.order(), false);
                spinner.setOnItemSelectedListener(listener);
                callBack = cb;
            }
        }, 30L);
    }

    /**
     * If set() is still pending, its delayed runnable will overwrite this callback.
     */
    public void setCallBack(ISpinnerCallBack cb) {
        callBack = cb;
    }

    public interface ISpinnerCallBack {
        void onSpinnerChanged(wSpinner spinner, EnumAdapter.IEnumItem newVal);
    }
}
