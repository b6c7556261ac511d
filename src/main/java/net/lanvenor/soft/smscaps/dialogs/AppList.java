/*
 * Shows a dialog listing every launchable app with its label and icon, and passes the tapped entry
 * to a callback without dismissing. The list is static and filled once: the first adapter starts a
 * background thread that queries the package manager and posts each entry to the UI thread, so
 * later dialogs reuse the cached list.
 */
package net.lanvenor.soft.smscaps.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.dtCom;

public class AppList extends DialogFragment {

    public interface IAppCallBack {
        void onAppSelected(AppItem item);
    }

    public class AppItem {
        public Drawable icon;
        public Drawable mutableicon;
        public String packageName;
        public CharSequence title;
    }

    ListView lv;

    IAppCallBack callBack;

    public AppList(IAppCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Static, so the entries loaded for the first dialog are reused by every later one.
     */
    static List<AppItem> appList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        lv = new ListView(getActivity());

        if (container != null)
            container.addView(lv);

        // 3 dp at the sides and 6 dp at the top and bottom.
        int padding = dtCom.getDP(3);
        lv.setPadding(padding, padding * 2, padding, padding * 2);

        lv.setAdapter(new AppAdapter());

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    callBack.onAppSelected(appList.get(position));
                }
            }
        });

        Dialog d = getDialog();

        d.setTitle(R.string.choose_app);

        d.setCanceledOnTouchOutside(true);


        return lv;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is sized after super.onStart to 80% of the screen width and 70% of its
        // height, e.g. 864 by 1344 px on a 1080 by 1920 screen.
        int w = (int) (dtCom.screenWidth * 0.8f);
        int h = (int) (dtCom.screenHeight * 0.7f);

        Window window = getDialog().getWindow();
        window.setLayout(w, h);
    }

    /**
     * Runs on a background thread; it only reads from the package manager here and leaves every
     * change to appList and the adapter to the UI thread via lv.post.
     */
    void buildList() {
        PackageManager pManager = getActivity().getPackageManager();


        Intent in = new Intent(Intent.ACTION_MAIN);
        in.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = pManager.queryIntentActivities(in, 0);

        for (ResolveInfo ri : list) {
            final AppItem item = new AppItem();
            item.packageName = ri.activityInfo.packageName;
            item.title = ri.loadLabel(pManager);

            item.icon = ri.loadIcon(pManager);
            // A second Drawable built from the icon's constant state, so it is a separate object
            // from icon.
            item.mutableicon = item.icon.getConstantState().newDrawable();

            // Adding and notifying together on the UI thread keeps getCount in step with the list
            // the ListView sees.
            lv.post(new Runnable() {
                @Override
                public void run() {
                    appList.add(item);
                    AppAdapter aa = (AppAdapter) lv.getAdapter();
                    aa.notifyDataSetChanged();
                }
            });
        }
    }

    public static void showAppList(IAppCallBack callBack) {
        AppList ap = new AppList(callBack);
        ap.show(dtCom.fragmentManager, "");
    }

    class AppAdapter extends BaseAdapter {
        public AppAdapter() {
            // Only an adapter created while appList is null starts the scan; later ones show what
            // is already loaded, possibly a list still filling.
            if (appList == null) {
                appList = new ArrayList<>();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        buildList();
                    }
                }).start();
            }

        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(getActivity());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                view.setSingleLine();
                // A repeat limit of -1 makes the marquee scroll forever for titles too long for
                // one line.
                view.setMarqueeRepeatLimit(-1);
                view.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            }

            AppItem item = (AppItem) getItem(position);
            view.setText(item.title);
            // A marquee only runs on a selected view, so each row is marked selected.
            view.setSelected(true);

            int size = dtCom.getDP(64);

            // setCompoundDrawables uses the drawable's bounds as given, so they must be set first;
            // here a 64 dp square.
            item.icon.setBounds(0, 0, size, size);

            view.setCompoundDrawables(item.icon, null, null, null);

            return view;
        }
    }
}
