/*
 * Builds an editable mock chat screen from five parts: a notification bar, an action bar, a list
 * of message bubbles, an input bar and a navigation bar, each styled from the active Profile. Text
 * typed in the input becomes a new bubble, or replaces the text of a bubble chosen through
 * setEditItem. The messages list is shared by the adapter, the action bar panel, the dialogs and
 * the delete and move methods. Each change to it ends with bubbleAdapter.notifyDataSetChanged,
 * which recomputes every message's time from the notification clock before the list redraws.
 * fillScreen copies the same parts into a ScreenShot, and onProfileChanged restyles all of them.
 */
package net.lanvenor.soft.smscaps.widgets;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.ActionBarProp;
import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dialogs.AppList;
import net.lanvenor.soft.smscaps.dialogs.pages.ActionBarPage;
import net.lanvenor.soft.smscaps.dialogs.pages.ExportPage;
import net.lanvenor.soft.smscaps.dialogs.pages.GeneralPage;
import net.lanvenor.soft.smscaps.dialogs.pages.NotifiyPage;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.EnumAdapter;
import net.lanvenor.soft.smscaps.utils.ImageGetter;
import net.lanvenor.soft.smscaps.utils.ScreenShot;

public class wMessage extends LinearLayout implements View.OnClickListener, Profile.IProfileCallback {

    /**
     * Wraps the action bar views of the inflated layout. The icon opens an app picker whose choice
     * sets the title and icon, and the attachment button asks for an image that becomes a new
     * bubble.
     */
    public class ActionBarPanel implements View.OnClickListener, ImageGetter.IImageGetter {

        View panel;
        ImageView iconImage;
        ImageView iconMenu;
        TextView title;
        ImageView attachment;


        /**
         * Starts with the app name and launcher icon until an app is picked; the menu icon gets no
         * click listener.
         */
        public ActionBarPanel(View v) {
            panel = v.findViewById(R.id.msg_actionbar);
            iconImage = (ImageView) v.findViewById(R.id.msg_actionbar_icon);
            iconMenu = (ImageView) v.findViewById(R.id.msg_actionbar_menu);
            title = (TextView) v.findViewById(R.id.msg_actionbar_title);
            attachment = (ImageView) v.findViewById(R.id.msg_actionbar_attachment);

            title.setText(R.string.app_name);
            iconImage.setImageResource(R.drawable.ic_launcher);
            iconImage.setOnClickListener(this);
            attachment.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.msg_actionbar_icon:
                    // When an app is chosen, its title and mutable icon replace the ones shown.
                    AppList.showAppList(new AppList.IAppCallBack() {
                        @Override
                        public void onAppSelected(AppList.AppItem item) {
                            title.setText(item.title);
                            iconImage.setImageDrawable(item.mutableicon);
                        }
                    });
                    break;
                case R.id.msg_actionbar_attachment:
                    // The picked image comes back through this panel's onImageGet, since the panel
                    // is the IImageGetter passed here.
                    dtCom.mainActivity.imageGetter.getAnyImage(this);
                    break;
            }
        }

        public void setProp(ActionBarProp prop) {
            panel.setBackgroundResource(prop.actionBarColor.getResourceID());
            // The menu icon below becomes INVISIBLE rather than GONE, so it keeps its space in the
            // bar; the other parts collapse when hidden.
            panel.setVisibility(prop.showActionBar ? View.VISIBLE : View.GONE);
            title.setVisibility(prop.showTitle ? View.VISIBLE : View.GONE);
            iconMenu.setVisibility(prop.showMenu ? View.VISIBLE : View.INVISIBLE);
            iconImage.setVisibility(prop.showIcon ? View.VISIBLE : View.GONE);
            int color = prop.actionBarTextColor.getColor();
            title.setTextColor(color);
            // MULTIPLY tints the icons with the text color, so white icon pixels come out exactly
            // in that color.
            iconMenu.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            attachment.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        }

        public CharSequence getTitle() {
            return title.getText();
        }

        public void setTitle(CharSequence str) {
            title.setText(str);
        }

        @Override
        public void onImageGet(Bitmap bm) {
            // The active profile builds the image bubble, which is appended at the end of the list
            // and then timed and shown by the refresh.
            Profile.BubbleItem item = App.getActiveProfile().newItem(bm);
            messages.add(item);
            bubbleAdapter.notifyDataSetChanged();
        }
    }

    public wNotification notifyPanel;
    public wNavigation navigationPanel;
    public ActionBarPanel actionBarPanel;
    public View v_input;
    ListView v_listview;
    /**
     * v_notify and v_navigation hold the same objects as notifyPanel and navigationPanel, kept as
     * plain Views for click handling and fillScreen.
     */
    View v_notify;
    View v_navigation;
    View v_action;

    public EmojiconEditText editText;

    public BubbleAdapter bubbleAdapter;

    /**
     * Binds messages to wBubble views. Item ids follow the message, not its position, so the list
     * keeps a message in the row that shows it when messages are reordered or removed.
     */
    public class BubbleAdapter extends BaseAdapter {

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the identity hash, not equals or hashCode, so two messages with equal content
            // still get separate ids.
            return System.identityHashCode(messages.get(i));
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            wBubble bubble;
            // A recycled row is refilled by set rather than rebuilt, so every row view handed back
            // here must be a wBubble.
            if (view == null)
                bubble = new wBubble(getContext(), wMessage.this);
            else
                bubble = (wBubble) view;
            bubble.set(messages.get(i), App.getActiveProfile());
            return bubble;
        }

        @Override
        public void notifyDataSetChanged() {
            // Walk back from the clock time, giving each message its time from the spans after it
            int time = notifyPanel.getTime();
            // Example: clock 600 and two messages with timespans 60 and 30. The last gets
            // 600-30=570 and the first 570-60=510, so a message's time is the clock minus its own
            // span and the spans of every later message.
            for (int i = messages.size() - 1; i >= 0; i--) {
                Profile.BubbleItem item = messages.get(i);
                time -= item.timespan;
                item.time = time;
            }
            // Times are written before the base call, so the redraw it triggers shows the new
            // values.
            super.notifyDataSetChanged();
        }
    }

    /**
     * List order is display order; the adapter, dialogs, image callback and move methods all edit
     * this one list.
     */
    ArrayList<Profile.BubbleItem> messages;

    public wMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    FrameLayout emojiLayout;
    View ScreenShotView;

    void initialize() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.w_message, this);
        // In the layout editor setup stops after inflating, so every field below stays null there.
        if (isInEditMode())
            return;

        ScreenShotView = v.findViewById(R.id.msg_screenshot);
        editText = (EmojiconEditText) v.findViewById(R.id.msg_input);

        v.findViewById(R.id.msg_export).setOnClickListener(this);
        v.findViewById(R.id.msg_preferences).setOnClickListener(this);
        v.findViewById(R.id.msg_send_button).setOnClickListener(this);
        v.findViewById(R.id.msg_emoji).setOnClickListener(this);
        v.findViewById(R.id.msg_clean).setOnClickListener(this);

        notifyPanel = (wNotification) v.findViewById(R.id.msg_notification_panel);
        navigationPanel = (wNavigation) v.findViewById(R.id.msg_navigation_panel);
        actionBarPanel = new ActionBarPanel(v);

        bubbleAdapter = new BubbleAdapter();

        // Must exist before onProfileChanged runs at the end of setup, because the adapter refresh
        // it triggers walks this list.
        messages = new ArrayList<Profile.BubbleItem>();

        v_notify = notifyPanel;
        v_action = v.findViewById(R.id.msg_actionbar);
        v_listview = (ListView) v.findViewById(R.id.msg_message_area);
        v_input = v.findViewById(R.id.msg_input_panel);
        v_navigation = navigationPanel;
        emojiLayout = (FrameLayout) v.findViewById(R.id.emoji_fragment);

        v_notify.setOnClickListener(this);
        v_action.setOnClickListener(this);
        v_navigation.setOnClickListener(this);

        v_listview.setAdapter(bubbleAdapter);
        // Puts the emoji picker fragment into its container through the shared fragment manager;
        // the emoji button only toggles the container's visibility.
        dtCom.fragmentManager.beginTransaction().replace(R.id.emoji_fragment,
                EmojiconsFragment.newInstance(false)).commit();


        // Applies the current profile once, so the panels match it from the start.
        onProfileChanged(App.getActiveProfile());

    }

    /**
     * The bubble being edited, or null when sending should add a new message.
     */
    Profile.BubbleItem selectedItem = null;

    /**
     * Four cases: editing with empty text asks to delete the bubble, editing with text replaces
     * its text, empty text with no edit does nothing, and text with no edit appends a new bubble
     * made by the active profile.
     */
    void sendMessage() {
        String str = editText.getText().toString();
        boolean empty = TextUtils.isEmpty(str);

        if (selectedItem != null) {
            if (empty) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.bubble_llbe_delete)
                        .setTitle(R.string.are_you_sure)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setEditItem(null);
                            }
                        })
                        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // remove(Object) drops the first message equal to the edited one.
                                messages.remove(selectedItem);
                                setEditItem(null);
                                bubbleAdapter.notifyDataSetChanged();
                            }
                        }).create().show();
                // Returns at once; the dialog's buttons do their own cleanup, and both end
                // editing.
                return;
            }
            selectedItem.text = str;
            setEditItem(null);

        } else {
            if (empty)
                return;
            messages.add(App.getActiveProfile().newItem(str));
        }
        editText.getText().clear();

        bubbleAdapter.notifyDataSetChanged();
    }

    /**
     * Null ends editing without touching the input; a bubble loads its text into the input and
     * puts the cursor after the last character.
     */
    public void setEditItem(Profile.BubbleItem item) {
        selectedItem = item;
        if (selectedItem != null) {
            editText.setText(item.text);
            editText.setSelection(item.text.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_preferences:
                dtCom.mainActivity.showPreferences();
                break;
            case R.id.msg_clean:
                // With no messages there is nothing to clear, so no dialog is shown.
                if (messages.size() == 0)
                    break;

                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.allbubble_llbe_delete)
                        .setTitle(R.string.are_you_sure)
                        .setNegativeButton(R.string.cancel, null)
                        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                messages.clear();
                                // Also ends any edit, since the bubble being edited is gone.
                                setEditItem(null);
                                bubbleAdapter.notifyDataSetChanged();

                            }
                        }).create().show();

                break;
            case R.id.msg_export:
                dtCom.mainActivity.showPreferences(ExportPage.class);
                break;
            // Tapping a bar opens the preferences page that styles it.
            case R.id.msg_notification_panel:
                dtCom.mainActivity.showPreferences(NotifiyPage.class);
                break;
            case R.id.msg_actionbar:
                dtCom.mainActivity.showPreferences(ActionBarPage.class);
                break;
            case R.id.msg_navigation_panel:
                dtCom.mainActivity.showPreferences(GeneralPage.class);
                break;
            case R.id.msg_emoji:
                // Toggles the emoji panel and swaps it with the soft keyboard: showing emoji hides
                // the keyboard, hiding emoji asks for the keyboard back.
                emojiLayout.setVisibility(emojiLayout.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
                // Reads the visibility after the toggle, so this branch means the panel has just
                // been shown.
                if (emojiLayout.getVisibility() != View.GONE) {
                    InputMethodManager inputManager = (InputMethodManager) getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    InputMethodManager inputManager = (InputMethodManager) getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.msg_send_button:
                sendMessage();
                break;
        }
    }


    public void fillScreen(ScreenShot ss) {
        ss.addTop(v_notify);
        ss.addTop(v_action);
        // Builds a fresh wBubble for each message instead of reusing list rows, so messages
        // scrolled out of the ListView are included too.
        for (int i = 0, count = bubbleAdapter.getCount(); i < count; i++) {
            wBubble b = new wBubble(getContext(), this);
            b.set((Profile.BubbleItem) bubbleAdapter.getItem(i), App.getActiveProfile());
            ss.addMiddle(b);
        }
        ss.addBottom(v_input);
        ss.addBottom(v_navigation);
        ss.build(App.getActiveProfile());
    }

    @Override
    public void onProfileChanged(Profile profile) {
        notifyPanel.setProp(profile.notifyProp);
        actionBarPanel.setProp(profile.actionBarProp);
        setBGAdapterItem(profile.generalProp.getBack());
        // Bubbles are redrawn because getView styles each one from the active profile.
        bubbleAdapter.notifyDataSetChanged();
        v_input.setBackgroundResource(profile.generalProp.inputBarColor.getResourceID());
        navigationPanel.setProp(profile.navProp);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBGAdapterItem(EnumAdapter.IEnumItem t) {
        Drawable d = t.getDrawable(this.getResources());
        // setBackground exists only from Jelly Bean; older systems use setBackgroundDrawable, and
        // the TargetApi note covers the newer call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            v_listview.setBackground(d);
        else
            v_listview.setBackgroundDrawable(d);
    }

    public void deleteItem(Profile.BubbleItem item) {
        messages.remove(item);
        bubbleAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the message with the one after it; the last message stays put and nothing is redrawn.
     */
    public void moveDown(Profile.BubbleItem item) {
        int index = messages.indexOf(item);
        if (index < messages.size() - 1) {
            Profile.BubbleItem temp = messages.get(index + 1);
            messages.set(index, temp);
            messages.set(index + 1, item);
            bubbleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the message with the one before it; the first one, at index 0, stays put and nothing
     * is redrawn.
     */
    public void moveUp(Profile.BubbleItem item) {
        int index = messages.indexOf(item);
        if (index > 0) {
            Profile.BubbleItem temp = messages.get(index - 1);
            messages.set(index, temp);
            messages.set(index - 1, item);
            bubbleAdapter.notifyDataSetChanged();
        }
    }
}
