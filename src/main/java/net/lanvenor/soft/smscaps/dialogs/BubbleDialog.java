/*
 * Shows a small dialog of actions for one chat bubble: double tick and side switches, a time delay
 * stepper, and buttons to edit, open preferences, view the image, delete and move. The bubble is
 * only read here; each choice is sent to the callback as an EBubbleDialog action, and the delay
 * goes out as TIMEDELAY each time the dialog stops.
 */
package net.lanvenor.soft.smscaps.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.widgets.wSwitch;

public class BubbleDialog extends DialogFragment implements View.OnClickListener, wSwitch.ISwitcherCallback {
    public enum EBubbleDialog {DOUBLETICK, LEFTBUBBLE, TIMEDELAY, EDIT, OPENPREFERANCE, IMAGE, DELETE, MOVEUP, MOVEDOWN}

    public interface IBubbleDialogCallback {
        /**
         * value is the delay for TIMEDELAY and -1 or 0 otherwise; newValue holds the new
         * switch state for DOUBLETICK and LEFTBUBBLE.
         */
        void onDialogAction(EBubbleDialog action, int value, boolean newValue);
    }

    wSwitch doubletick;
    wSwitch isleft;
    TextView number;
    LinearLayout imagePanel;
    ImageView image;

    IBubbleDialogCallback callback;
    Profile.BubbleItem item;

    /**
     * Working copy of item.timespan, changed by the plus and minus buttons and sent to the
     * callback only in onStop.
     */
    int delay;

    public BubbleDialog(IBubbleDialogCallback cb, Profile.BubbleItem i) {
        assert cb != null;
        assert i != null;

        callback = cb;

        item = i;
    }

    /**
     * Puts a 24 dp icon at the left of a layout button and sends its clicks to onClick; bounds
     * must be set for setCompoundDrawables.
     */
    void setupButton(int buttonId, int drawableId, View v) {
        Button button = (Button) v.findViewById(buttonId);
        Drawable drawable = getResources().getDrawable(drawableId);
        int size = dtCom.getDP(24);
        drawable.setBounds(0, 0, size, size);

        button.setCompoundDrawables(drawable, null, null, null);
        button.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bubblepart, container);

        doubletick = (wSwitch) view.findViewById(R.id.dbp_isdoubletick);
        isleft = (wSwitch) view.findViewById(R.id.dbp_isleft);

        view.findViewById(R.id.np_minus).setOnClickListener(this);
        view.findViewById(R.id.np_plus).setOnClickListener(this);

        setupButton(R.id.dbp_edit, R.drawable.edit_icon, view);
        setupButton(R.id.dbp_preference, R.drawable.pref_icon, view);
        setupButton(R.id.dbp_moveup, R.drawable.up_icon, view);
        setupButton(R.id.dbp_movedown, R.drawable.down_icon, view);
        setupButton(R.id.dbp_delete, R.drawable.trash_icon, view);


        number = (TextView) view.findViewById(R.id.np_text);
        imagePanel = (LinearLayout) view.findViewById(R.id.dbp_imagepanel);
        image = (ImageView) view.findViewById(R.id.dbp_image);

        // The delay shown starts from the bubble's timespan, which may lie outside the 20 to 800
        // range until a button is pressed.
        delay = item.timespan;
        number.setText("" + delay);


        Dialog d = getDialog();
        // Requested here because a window feature must be asked for before the dialog's content is
        // set, which happens after onCreateView returns.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return view;
    }

    public static void Show(Profile.BubbleItem item, IBubbleDialogCallback cb) {
        new BubbleDialog(cb, item).show(dtCom.fragmentManager, "");
    }

    @Override
    public void onStart() {
        doubletick.set(R.string.doubletick, item.doubleTick, this);
        isleft.set(R.string.left, item.left, this);

        // The image panel is shown only for bubbles with a bitmap; tapping the image sends IMAGE.
        if (item.bm != null) {
            imagePanel.setVisibility(View.VISIBLE);

            image.setImageBitmap(item.bm);
            image.setOnClickListener(this);
        }

        super.onStart();

        // 70% of the screen width and 50% of its height, e.g. 756 by 960 px on a 1080 by 1920
        // screen.
        int w = (int) (dtCom.screenWidth * 0.7f);
        int h = (int) (dtCom.screenHeight * 0.5f);

        Window window = getDialog().getWindow();
        window.setLayout(w, h);

    }

    @Override
    public void onStop() {
        // Sent on every stop, even when the delay is unchanged, so the callback receives the final
        // value however the dialog was closed.
        callback.onDialogAction(EBubbleDialog.TIMEDELAY, delay, false);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Cases that break fall through to dismiss and close the dialog; move and delay cases
        // return so the dialog stays open for repeated taps.
        switch (id) {
            case R.id.dbp_preference:
                callback.onDialogAction(EBubbleDialog.OPENPREFERANCE, 0, false);
                break;
            case R.id.dbp_edit:
                callback.onDialogAction(EBubbleDialog.EDIT, 0, false);
                break;
            case R.id.dbp_delete:
                callback.onDialogAction(EBubbleDialog.DELETE, 0, false);
                break;

            case R.id.dbp_image:
                callback.onDialogAction(EBubbleDialog.IMAGE, 0, false);
                break;

            case R.id.dbp_moveup:
                callback.onDialogAction(EBubbleDialog.MOVEUP, 0, false);
                return;

            case R.id.dbp_movedown:
                callback.onDialogAction(EBubbleDialog.MOVEDOWN, 0, false);
                return;

            case R.id.np_minus:
                // Steps of 5 with a floor of 20: from 30, two presses give 20 and a third stays at
                // 20.
                delay -= 5;
                if (delay < 20) delay = 20;
                number.setText("" + delay);
                return;

            case R.id.np_plus:
                // Steps of 5 capped at 800: from 798 one press gives 803, which is cut back to
                // 800.
                delay += 5;
                if (delay > 800) delay = 800;
                number.setText("" + delay);
                return;
        }

        dismiss();
    }

    @Override
    public void onSwitcherChange(wSwitch switcher, boolean newValue) {
        // The view id tells the two switches apart, and the new state goes in newValue with value
        // -1.
        int id = switcher.getId();

        switch (id) {
            case R.id.dbp_isdoubletick:
                callback.onDialogAction(EBubbleDialog.DOUBLETICK, -1, newValue);
                break;

            case R.id.dbp_isleft:
                callback.onDialogAction(EBubbleDialog.LEFTBUBBLE, -1, newValue);
                break;

        }
    }
}
