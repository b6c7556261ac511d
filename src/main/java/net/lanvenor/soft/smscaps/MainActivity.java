package net.lanvenor.soft.smscaps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.Store;
import com.google.android.gms.ads.AdView;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import net.lanvenor.soft.smscaps.apps.App;
import net.lanvenor.soft.smscaps.apps.Profile;
import net.lanvenor.soft.smscaps.dialogs.Preferences;
import net.lanvenor.soft.smscaps.utils.ImageGetter;
import net.lanvenor.soft.smscaps.widgets.wMessage;

/**
 * Launcher activity: shows the phone preview and hands on what its parts need from an activity.
 */
public class MainActivity extends AppCompatActivity implements Profile.IProfileCallback,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    static final String REMOVE_ADS = "remove_ads";

    public wMessage message;
    public AdView adView;
    public ImageGetter imageGetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: the dialogs hold callbacks, bubbles and views that no saved
        // state carries, and none of them can be made anew without them.
        super.onCreate(null);
        // wMessage reads dtCom while the layout inflates.
        dtCom.initialize(this);
        imageGetter = new ImageGetter(this);
        setContentView(R.layout.activity_main);
        message = (wMessage) findViewById(R.id.main_message);

        if (!App.inDonateMode) {
            adView = new AdView(this);
            ((ViewGroup) findViewById(R.id.main_root)).addView(adView);
        }
    }

    @Override
    public void onProfileChanged(Profile profile) {
        message.onProfileChanged(profile);
    }

    public void showPreferences() {
        showPreferences(null);
    }

    public void showPreferences(Class<?> page) {
        Preferences preferences = new Preferences();
        preferences.startup = page;
        preferences.show(dtCom.fragmentManager, "");
    }

    /**
     * Asks the store for the ad removal; only a paid answer turns donate mode on.
     */
    public void requestRemoveADS() {
        Store.purchase(REMOVE_ADS, new Store.IPurchaseCallback() {
            @Override
            public void onPurchaseResult(String product, boolean paid) {
                if (paid) {
                    App.inDonateMode = true;
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    adView = null;
                }
            }
        });
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(message.editText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(message.editText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageGetter.onActivityResult(requestCode, resultCode, data);
    }
}
