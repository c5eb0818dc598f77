/*
 * Runs the wallpaper's settings screen. It loads the preference XML, shows a banner ad when a
 * network is up, and keeps the bubble preference summaries in step with stored values through the
 * shared-preference listener, which is registered in onCreate and removed in onDestroy. It also
 * copies a few changed values into public static fields. Clicks open the foreground and background
 * pickers or a share chooser. Back goes through an interstitial ad that shares state with
 * SplashScreenActivity and Openads before the activity finishes.
 */
package bramevia.fishes_live_wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

@SuppressLint("NewApi")
public class Aquarium_Live_Wallpaper_Settings_Activity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Html.ImageGetter {
    /**
     * These public statics start at these defaults. Inside this class only bubblecount and
     * fishspeed1 change, and only when onSharedPreferenceChanged sees their keys.
     */
    public static int fishSize = 20;
    public static int fishCountl1 = 2;
    public static int fishCountl2 = 2;
    public static int fishCountl3 = 2;
    public static int fishCountl4 = 2;
    public static int fishCountr1 = 2;
    public static int fishCountr2 = 2;
    public static int fishCountr3 = 2;
    public static int fishCountr4 = 2;
    public static int frameRate = 2;
    public static int bubblecount = 15;
    public static int fishspeed = 50;
    public static int fishspeed1 = 50;
    Preference foregroundPreference;
    Preference backGroundPreference;
    Pictext_Preference sharingPreference;
    SeekBarPreference3 bubbleSizePreference;
    private ListPreference bubbleSelectionPreference;
    private ListPreference bubbleDirectionPreference;

    /**
     * The callback is attached before deciding whether to show. When an ad is shown, the method
     * returns early and the activity finishes later, from the dismissal or failure callback. When
     * no ad is ready, it asks for one and finishes at once.
     */
    private void displayInterstitial() {
        if (SplashScreenActivity.interstitial != null) {
            SplashScreenActivity.interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // Failure and dismissal do the same work: clear the showing flag, count the
                    // ad, restart the shared timer, preload the next interstitial, then finish.
                    Openads.isShowingAd = false;
                    SplashScreenActivity.adCount++;
                    SplashScreenActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing the shared reference makes later checks see no ad until
                    // loadInterstitial's callback stores a new one.
                    SplashScreenActivity.interstitial = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    Openads.isShowingAd = false;
                    SplashScreenActivity.adCount++;
                    SplashScreenActivity.mCountDownTimer.start();
                    loadInterstitial();
                    passActivity();
                }
            });
        }

        // The ad shows if the timer has not completed and no ad has been counted yet, or if the
        // timer has completed and at least one has. For example, with adCount 1 and timeCompleted
        // false, neither side holds, so nothing loads and the activity finishes directly.
        if ((!SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount == 0) || (SplashScreenActivity.timeCompleted && SplashScreenActivity.adCount > 0)) {
            if (SplashScreenActivity.interstitial != null) {
                SplashScreenActivity.interstitial.show(this);
                Openads.isShowingAd = true;
                return;
            } else
                loadInterstitial();
        }

        passActivity();
    }

    /**
     * Loading is asynchronous. The result lands in the shared static field, and a failure leaves
     * it null, so a show attempt made before the callback runs finds no ad.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                SplashScreenActivity.interstitial = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitial = interstitialAd;
            }
        });
    }

    private void passActivity() {
        finish();
    }

    /**
     * Maps "0", "1" and "2" to left, right and bottom labels. Any other value leaves the label
     * empty. The prefix, ": ", the label and a closing font tag are joined and passed through
     * Html.fromHtml.
     */
    private void setBubbleDirectionSummary(String stringvalue) {
        final int resource;
        String summary = "";
        if (stringvalue.equals("0")) {
            resource = R.string.bubble_direction_left;
            summary = getString(resource);
        } else if (stringvalue.equals("1")) {
            resource = R.string.bubble_direction_right;
            summary = getString(resource);
        } else if (stringvalue.equals("2")) {
            resource = R.string.bubble_direction_bottom;
            summary = getString(resource);
        }

        stringvalue = getString(R.string.bubble_direction_summary_prefix)
                + ": "
                + summary
                + "</font>";
        bubbleDirectionPreference.setSummary(Html.fromHtml(stringvalue));
    }

    /**
     * Expects the stored int as text. For example, int 2 becomes "2" and shows the medium label. A
     * value outside 0 to 3 leaves an empty summary.
     */
    private void setBubbleSizeSummary(String stringvalue) {
        final int resource;
        String summary = "";
        if (stringvalue.equals("0")) {
            resource = R.string.bubble_size_random;
            summary = getString(resource);
        } else if (stringvalue.equals("1")) {
            resource = R.string.bubble_size_small;
            summary = getString(resource);
        } else if (stringvalue.equals("2")) {
            resource = R.string.bubble_size_medium;
            summary = getString(resource);
        } else if (stringvalue.equals("3")) {
            resource = R.string.bubble_size_big;
            summary = getString(resource);
        }

        stringvalue = summary;
        bubbleSizePreference.setSummary(stringvalue);
    }

    /**
     * Maps "0", "1" and "2" to the three selection labels and shows them after the prefix. An
     * unknown value shows only the prefix and ": ".
     */
    private void setBubbleSummary(String stringvalue) {
        final int resource;
        String summary = "";
        if (stringvalue.equals("0")) {
            resource = R.string.bubble_selection_one;
            summary = getString(resource);
        } else if (stringvalue.equals("1")) {
            resource = R.string.bubble_selection_two;
            summary = getString(resource);
        } else if (stringvalue.equals("2")) {
            resource = R.string.bubble_selection_three;
            summary = getString(resource);
        }

        stringvalue = getString(R.string.bubble_selection_summary_prefix)
                + ": "
                + summary;
        bubbleSelectionPreference.setSummary(stringvalue);
    }

    private void setbackground(String stringvalue) {
        if (stringvalue.equals("0") || stringvalue.equals("1")
                || stringvalue.equals("2") || stringvalue.equals("3")
                || stringvalue.equals("4") || stringvalue.equals("5")
                || stringvalue.equals("6") || stringvalue.equals("7")) {
        }
    }

    private void setforeground(String stringvalue) {
        if (stringvalue.equals("0") || stringvalue.equals("1")
                || stringvalue.equals("2") || stringvalue.equals("3")
                || stringvalue.equals("4")) {
        }
    }

    /**
     * The share text is two string resources joined, and the chooser is titled with this
     * activity's title.
     */
    private void shareThisApp() {
        String shareSub = getString(R.string.share_title);
        String shareText = getString(R.string.share_text_prefix);
        shareText += getString(R.string.share_text_content);
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(sendIntent, getTitle()));
    }

    @Override
    public Drawable getDrawable(String source) {
        return null;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. No active
     * network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The banner needs the add_bannerlayout container in the current layout, so call this only
     * after setContentView.
     */
    public void loadbanner() {

        FrameLayout frameLayout = findViewById(R.id.add_bannerlayout);
        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        frameLayout.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        //find the screen's width in DPs
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        //density : relation between physical pixels and density-independent pixels (dp) on different kinds of screens.
        //DPI = 160 * density
        //dp = px / density
        float adWidth = outMetrics.widthPixels / outMetrics.density;

        //Find the ad size
        mAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth));
        // The ad size must be set before loadAd.
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. displayInterstitial finishes either now or after the ad
        // closes.
        displayInterstitial();
    }

    @SuppressLint("InlinedApi")
    @SuppressWarnings({"deprecation", "static-access"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be added before any findPreference call below, and the content layout
        // must supply ad_lay and add_bannerlayout.
        addPreferencesFromResource(R.xml.wallpaper_setting);
        setContentView(R.layout.main_list_preferences);
        RelativeLayout layout = findViewById(R.id.ad_lay);

        // Connectivity is checked once, at creation. When offline, no banner is requested and its
        // container is hidden.
        if (isOnline()) {
            loadbanner();
        } else
            layout.setVisibility(View.GONE);

        // The casts and listener calls assume the XML declares these keys with these types. A
        // missing key returns null and the next call fails.
        sharingPreference = (Pictext_Preference) findPreference("sharing");
        sharingPreference.setOnPreferenceClickListener(this);

        foregroundPreference = findPreference("clock_color");
        backGroundPreference = findPreference("back_ground");

        foregroundPreference.setOnPreferenceClickListener(this);

        backGroundPreference.setOnPreferenceClickListener(this);

        // Pictext_Preference reads title and mImage in onBindView, so they must be set before the
        // list binds its views.
        sharingPreference.title = getResources().getString(R.string.paper_share_to);
        sharingPreference.mImage = R.drawable.fish;

        SharedPreferences sharedPrefers = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPrefers.registerOnSharedPreferenceChangeListener(this);

        bubbleSelectionPreference = (ListPreference) findPreference("bubble_selection");
        bubbleDirectionPreference = (ListPreference) findPreference("bubble_direction");

        // Initial summaries use the stored values, defaulting to "2" (bottom) for direction and
        // "0" for selection. bubblesize is stored as an int, defaulting to 0, the random label.
        String value = sharedPrefers.getString("bubble_direction", "2");
        setBubbleDirectionSummary(value);

        value = sharedPrefers.getString("bubble_selection", "0");
        setBubbleSummary(value);

        bubbleSizePreference = (SeekBarPreference3) findPreference("bubblesize");
        final String bubblesize = Integer.toString(sharedPrefers.getInt("bubblesize", 0));
        setBubbleSizeSummary(bubblesize);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDestroy() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(Aquarium_Live_Wallpaper_Settings_Activity.this);
        // Unregistering here matches the registration in onCreate, so a destroyed activity stops
        // receiving changes.
        preferences.unregisterOnSharedPreferenceChangeListener(Aquarium_Live_Wallpaper_Settings_Activity.this);
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((event.getRepeatCount() == 0)) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // Both pickers start with request code 2, the same code they set as their result code. The
        // sharing check is separate, and true is always returned to mark the click handled.
        if (preference.equals(foregroundPreference)) {
            Intent picker = new Intent(Aquarium_Live_Wallpaper_Settings_Activity.this, ForeGroundSelection.class);
            startActivityForResult(picker, 2);
        } else if (preference.equals(backGroundPreference)) {
            Intent picker = new Intent(Aquarium_Live_Wallpaper_Settings_Activity.this, BackGroundSelection.class);
            startActivityForResult(picker, 2);
        }

        if (preference == sharingPreference) {
            shareThisApp();
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // For the two list keys, the summary is rebuilt from the preference's current value rather
        // than from sharedPreferences. Keys not listed here are ignored.
        if (key.equals("fishspeed")) {
            fishspeed1 = sharedPreferences.getInt("fishspeed", 50);
        } else if (key.equals("bubble_direction")) {
            setBubbleDirectionSummary(bubbleDirectionPreference.getValue());
        } else if (key.equals("bubble_selection")) {
            setBubbleSummary(bubbleSelectionPreference.getValue());
        } else if (key.equals("bubblenumber")) {
            bubblecount = sharedPreferences.getInt("bubblenumber", 15);
        } else if (key.equals("bubblesize")) {
            final String stringValue = Integer.toString(sharedPreferences.getInt("bubblesize", 0));
            setBubbleSizeSummary(stringValue);
        }

    }
}
