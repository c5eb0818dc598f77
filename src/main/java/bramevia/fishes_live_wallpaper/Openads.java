/*
 * Shows an app-open ad each time the app comes to the foreground, driven by activity lifecycle
 * callbacks that the constructor registers on the Application. The constructor also starts the
 * first load, and fetchAd stores the loaded ad in appOpenAd, or null when loading fails.
 * onActivityStarted counts started activities and calls showAdIfAvailable only when the count goes
 * from 0 to 1. onActivityStarted and onActivityResumed keep currentActivity up to date as the host
 * for show. The public static isShowingAd flag stops a second show. The full-screen callback sets
 * the flag when the ad shows; on dismissal or a failed show it clears the flag, drops the used ad
 * and fetches a new one.
 */
package bramevia.fishes_live_wallpaper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ad manager. Loads an ad and shows it when the app comes to the foreground, unless an ad
 * is showing already; after dismissal the next one is loaded.
 */
public class Openads implements Application.ActivityLifecycleCallbacks {
    /**
     * Public and static, so other classes can read and set it; while it is true, showAdIfAvailable
     * returns at once.
     */
    public static boolean isShowingAd = false;
    private final Application myApplication;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Activities started but not yet stopped; 0 means no activity of the app is in the foreground.
     */
    private int startedActivities;

    public Openads(Application application) {
        myApplication = application;
        // From here on, every activity start and resume in the application reaches this object.
        myApplication.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.app_open_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    private void showAdIfAvailable() {
        if (isShowingAd) {
            return;
        }
        // With no ad ready, this foregrounding is skipped and a load is requested for the next
        // one, instead of waiting.
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // A failed show is handled exactly like a dismissal, so the flag clears and a
                // fresh ad is requested.
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // The post-increment compares the count from before this start, so only the 0 to 1 step
        // shows an ad; a second overlapping start (1 to 2) does not.
        if (startedActivities++ == 0) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Without this decrement the count would never return to 0, and no later return to the
        // foreground would show an ad.
        startedActivities--;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
