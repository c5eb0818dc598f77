/*
 * Starts the app. onCreate builds the shared AdRequest, asks for an interstitial and puts it in
 * the static interstitial field (null on failure), and starts the shared 30-second countdown.
 * After SPLASH_DELAY milliseconds on the main looper, it opens the settings screen and finishes.
 * adCount, timeCompleted, interstitial and mCountDownTimer are public statics shared across the
 * process so that the settings screen can use them.
 */
package bramevia.fishes_live_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Launcher. Loads the first interstitial and starts the timer that the settings screen reads on
 * back press, then opens the settings screen.
 */
public class SplashScreenActivity extends Activity {
    static final long SPLASH_DELAY = 3000;
    public static InterstitialAd interstitial;
    public static int adCount = 0;
    public static AdRequest adRequest;
    public static boolean timeCompleted = false;
    /** Created with the class, so that it exists when the settings screen opens without the splash. */
    public static CountDownTimer mCountDownTimer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick sets the flag to false, so a restarted timer marks the period as running
            // again until onFinish.
            timeCompleted = false;
        }

        @Override
        public void onFinish() {
            // Reached only after 30000 ms pass without a cancel.
            timeCompleted = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        adRequest = new AdRequest.Builder().build();
        // The load is asynchronous: the field stays at its old value until one of these callbacks
        // runs.
        InterstitialAd.load(getApplicationContext(), getString(R.string.intertitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                interstitial = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                interstitial = interstitialAd;
            }
        });
        mCountDownTimer.start();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, Aquarium_Live_Wallpaper_Settings_Activity.class));
                // Finishing removes the splash from the back stack, so pressing back on the
                // settings screen does not return here.
                finish();
            }
        }, SPLASH_DELAY);
    }
}
