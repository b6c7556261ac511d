/*
 * A paged settings dialog for the active profile, with a ViewPager over eight pages created once
 * and kept in a list. When a page is selected the profile is applied to it and it is resumed,
 * while the page left is paused. A profile change reported through onProfileChanged updates the
 * name and every page already created, and all profiles are saved when the dialog stops.
 */
package net.lanvenor.soft.smscaps.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lanvenor.soft.smscaps.R;
import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dialogs.pages.ActionBarPage;
import net.lanvenor.soft.smscaps.dialogs.pages.BasePage;
import net.lanvenor.soft.smscaps.dialogs.pages.BubblePartPage;
import net.lanvenor.soft.smscaps.dialogs.pages.ExportPage;
import net.lanvenor.soft.smscaps.dialogs.pages.GeneralPage;
import net.lanvenor.soft.smscaps.dialogs.pages.LicensePage;
import net.lanvenor.soft.smscaps.dialogs.pages.NotifiyPage;
import net.lanvenor.soft.smscaps.dialogs.pages.ProfilePage;
import net.lanvenor.soft.smscaps.dtCom;
import net.lanvenor.soft.smscaps.utils.BitmapUtils;

public class Preferences extends DialogFragment implements Profile.IProfileCallback, View.OnClickListener {

    /**
     * When set before the dialog starts, the first page whose class equals this one is shown;
     * matching is by exact class, so a subclass does not match.
     */
    public Class<?> startup = null;

    Profile currentProfile;

    TextView profileName;
    Button donate;

    ViewPager pager;
    PagerTitleStrip strip;
    PagerAdapter adapter;

    List<BasePage> pages;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_preferences, container, false);

        pager = (ViewPager) rootView.findViewById(R.id.dp_pager);
        strip = (PagerTitleStrip) rootView.findViewById(R.id.dp_strip);

        profileName = (TextView) rootView.findViewById(R.id.dp_profile_name);

        donate = (Button) rootView.findViewById(R.id.dp_donate);
        donate.setOnClickListener(this);

        currentProfile = App.getActiveProfile();
        profileName.setText(currentProfile.name);

        initializePages();


        pager.setAdapter(adapter = new PagerAdapter(getChildFragmentManager()));

        pager.setOnPageChangeListener(adapter);

        // Without an ad view the donate button is hidden but, being INVISIBLE, still takes up its
        // space.
        if (dtCom.mainActivity.adView == null)
            donate.setVisibility(View.INVISIBLE);


        Dialog d = getDialog();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);
        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        int w = (int) (dtCom.screenWidth * 0.8f);
        int h = (int) (dtCom.screenHeight * 0.7f);

        Window window = getDialog().getWindow();
        window.setLayout(w, h);

        // For example, with startup set to GeneralPage.class the loop stops at index 3 and the
        // pager scrolls there.
        if (startup != null) {

            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).getClass() == startup) {
                    pager.setCurrentItem(i, true);
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Saves the whole profile list each time the dialog stops, so changes made to profile
        // objects while it was open are stored.
        App.flush();
        super.onStop();
    }

    void initializePages() {
        // Built only once per dialog instance; the order here is the page order and the index that
        // startup matching uses.
        if (pages == null) {
            pages = new ArrayList<>();
            pages.add(new ProfilePage(this));
            pages.add(new NotifiyPage());
            pages.add(new ActionBarPage());
            pages.add(new GeneralPage());
            pages.add(new BubblePartPage(true));
            pages.add(new BubblePartPage(false));
            pages.add(new LicensePage());
            pages.add(new ExportPage());
        }
    }

    @Override
    public void onProfileChanged(Profile profile) {
        currentProfile = profile;
        profileName.setText(currentProfile.name);

        // Pages whose views do not exist yet are skipped; they are given the profile in
        // onPageSelected when selected.
        for (BasePage page : pages) {
            if (page.isCreated()) {
                page.applyProfile(currentProfile);
            }
        }

    }

    /**
     * Hands out the existing page objects instead of new fragments, and tracks the current page to
     * pause it on the next selection.
     */
    class PagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        int currentPosition = 0;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private Fragment mPrimaryItem;

        // Keep the visible page in place, let all others be recreated
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every non-visible page when the data
            // set is reported changed.
            return object == mPrimaryItem ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Remembered so getItemPosition can tell which fragment is on screen.
            mPrimaryItem = (Fragment) object;
        }


        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int newPosition) {
            // currentPosition starts at 0, so the first selection pauses page 0; e.g. moving from
            // 0 to 3 pauses page 0, then applies the profile to page 3 and resumes it.
            BasePage curPage = (BasePage) getItem(currentPosition);
            curPage.onPausePage();

            BasePage nextPage = (BasePage) getItem(newPosition);
            nextPage.applyProfile(currentProfile);
            nextPage.onResumePage();

            currentPosition = newPosition;


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.dp_donate:
                dtCom.mainActivity.requestRemoveADS();
                dismiss();
                break;
        }
    }

    /**
     * Renders the w_icon layout off screen to a bitmap and saves it as icon.png in the image
     * getter's temp folder.
     */
    @SuppressLint("NewApi")
    void buildIcon() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.w_icon, null);

        // UNSPECIFIED specs let the view take its natural size, which then becomes its layout
        // bounds.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(w, h);
        w = view.getMeasuredWidth();
        h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The drawing cache needs the view measured and laid out first, or it would have no size
        // to draw into.
        view.buildDrawingCache();

        BitmapUtils.Save(view.getDrawingCache(), dtCom.mainActivity.imageGetter.getTempImageFolder(), "icon.png");
    }
}
