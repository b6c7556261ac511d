/*
 * Page for listing, adding, selecting and deleting profiles, all kept by App and read by position.
 * Typing a name and tapping the add button creates a blank profile. Tapping a row makes that
 * profile current and reports it to the callback given at construction. Swiping a row reveals a
 * trash icon, which asks for confirmation before deleting. After each add or delete the list
 * re-reads App through notifyDataSetChanged.
 */
package net.lanvenor.soft.smscaps.dialogs.pages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dtCom;

@SuppressWarnings("ALL")
public class ProfilePage extends BasePage implements View.OnClickListener,AdapterView.OnItemClickListener{

    EditText editText;
    ListView listView;
    ProfileAdapter profileAdapter;
    /**
     * May be null; onItemClick then only sets the current profile.
     */
    Profile.IProfileCallback callback;
    public ProfilePage(Profile.IProfileCallback callback){
        this.callback=callback;
    }

    @Override
    public void createView() {

        rootView.findViewById(R.id.profile_add).setOnClickListener(this);
        editText=(EditText)rootView.findViewById(R.id.profile_name);

        listView=(ListView)rootView.findViewById(R.id.profile_list);
        listView.setOnItemClickListener(this);
        // The adapter is kept in a field so onClick can refresh the list after adding.
        listView.setAdapter(profileAdapter=new ProfileAdapter());

    }

    @Override
    public int getViewID() {
        return R.layout.page_profile;
    }

    /**
     * A profile switch does not change this page's contents, since the list reads every profile
     * from App directly.
     */
    @Override
    public void onProfileChanged(Profile profile) {

    }

    @Override
    public void onClick(View view) {

        int id=view.getId();
        switch (id){
            case R.id.profile_add:
                Editable editable = editText.getEditableText();
                // An empty field adds nothing, but a name of only spaces has nonzero length and is
                // added as it is.
                if (editable.length() != 0) {
                    App.addBlankProfile(editable.toString());
                    editable.clear();
                    // The refresh makes getCount and fillValues pick up the new profile from App.
                    profileAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // The row position i is used directly as App's profile index; this matches getItemId,
        // which also returns the position.
        Profile p = App.getProfile(i);
        App.setCurrentProfile(p);

        if (callback != null) {
            callback.onProfileChanged(p);
        }

    }

    @Override
    protected int getTitleID() {
        return R.string.page_profiles;
    }

    /**
     * Backs each row with a SwipeLayout from the swipe library; rows are made in generateView and
     * rebound by position in fillValues.
     */
    class ProfileAdapter extends BaseSwipeAdapter{

        class Holder implements View.OnClickListener{
            int index=-1;
            public TextView tView;
            public ImageView iButton;

            /**
             * The inflated root must be a SwipeLayout or the casts below fail; the holder is
             * stored as the view's tag so fillValues can find it again.
             */
            public View set(View v){
                tView=(TextView)v.findViewById(R.id.pi_name);
                iButton=(ImageView)v.findViewById(R.id.pi_trash);
                iButton.setOnClickListener(this);
                v.setTag(this);
                ((SwipeLayout)v).setDragEdge(SwipeLayout.DragEdge.Left);
                ((SwipeLayout)v).setShowMode(SwipeLayout.ShowMode.PullOut);
                return v;
            }

            /**
             * Called on every bind, so the index and text follow the row's current position: with
             * three profiles, set(2) stores 2, and with one profile set(0) stores -1.
             */
            public void set(int index){
                // the last remaining profile cannot be deleted
                this.index=(App.getProfileCount()==1 ? -1 : index);
                tView.setText(App.getProfile(index).name);
            }

            @Override
            public void onClick(View view) {
                    // An index of -1 makes the trash icon do nothing.
                    if(index!=-1){

                        new AlertDialog.Builder(dtCom.mainActivity)
                                .setTitle(R.string.are_you_sure)
                                .setMessage(dtCom.getString(R.string.delete_profile_message,tView.getText()))
                                .setNeutralButton(R.string.cancel,null)
                                .setNegativeButton(R.string.ok,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The holder's index field is read when OK is pressed, not
                                        // when the trash icon was tapped.
                                        App.deleteProfile(index);
                                        notifyDataSetChanged();
                                    }
                                }).create().show();
                    }
            }
        }

        @Override
        public int getCount() {
            return App.getProfileCount();
        }

        @Override
        public Object getItem(int i) {
            return App.getProfile(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void fillValues(int i, View view) {
             ((Holder)view.getTag()).set(i);
        }

        @Override
        public View generateView(int i, ViewGroup viewGroup) {
            // The row is inflated without a parent, and Holder.set wires its child views and tag
            // before it is returned.
            return new Holder().set(LayoutInflater.from(getActivity()).inflate(R.layout.profile_listview_item, null));
        }

        @Override
        public int getSwipeLayoutResourceId(int i) {
            // Tells the swipe adapter which view inside each row is the SwipeLayout.
            return R.id.pi_swipe;
        }
    }

}
