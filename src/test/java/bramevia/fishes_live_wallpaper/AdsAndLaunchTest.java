/*
 * Robolectric tests for the launch and for both kinds of ad, which read and set the static state
 * of SplashScreenActivity and Openads directly. The ad callbacks that the assertions depend on
 * arrive only when the main looper is idled, so the tests idle between acting and checking.
 * openSettings builds a settings screen, and loadInterstitial uses the no-ad back press to get an
 * interstitial loaded. The back-press tests fix when the settings screen shows the interstitial,
 * which depends on timeCompleted and adCount, and that the screen finishes only after the ad is
 * dismissed.
 */
package bramevia.fishes_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The launch, the app-open ad and the interstitial shown on leaving the settings screen. */
public class AdsAndLaunchTest extends AquariumTestBase {
    /**
     * Runs every task that is due now on the main looper, which is where the load and show
     * callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Aquarium_Live_Wallpaper_Settings_Activity openSettings() {
        Aquarium_Live_Wallpaper_Settings_Activity screen =
                Robolectric.buildActivity(Aquarium_Live_Wallpaper_Settings_Activity.class).setup().get();
        idle();
        return screen;
    }

    /** Leaves a settings screen with no ad loaded while the timer runs: that loads one. */
    private static void loadInterstitial() {
        // With no interstitial loaded, the back press takes the close-at-once path, which the test
        // expects to start a load.
        SplashScreenActivity.timeCompleted = false;
        openSettings().onBackPressed();
        idle();
        assertNotNull(SplashScreenActivity.interstitial);
    }

    @Test
    public void launchLoadsTheInterstitialStartsTheTimerAndOpensTheSettingsScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        idle();
        assertNotNull(SplashScreenActivity.interstitial);
        // The settings screen must not open before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing by exactly the splash delay: the settings screen must have been started, and
        // the 30 s timer must not have finished yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Aquarium_Live_Wallpaper_Settings_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(SplashScreenActivity.timeCompleted);
        // Another 30 s covers the rest of the countdown, so onFinish has set timeCompleted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(SplashScreenActivity.timeCompleted);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForegroundButNotOverAnInterstitial() {
        Openads openads = ReflectionHelpers.getStaticField(MyApplication.class, "openads");
        ActivityController<Aquarium_Live_Wallpaper_Settings_Activity> screen =
                Robolectric.buildActivity(Aquarium_Live_Wallpaper_Settings_Activity.class).create();
        idle();
        Object loaded = ReflectionHelpers.getField(openads, "appOpenAd");
        assertNotNull(loaded);
        // This first start is the 0 to 1 step, so the loaded ad shows at once and sets isShowingAd
        // before any idling.
        screen.start();
        assertTrue(Openads.isShowingAd);
        // Idling lets the test ad be dismissed, which clears the flag and loads a different ad
        // object.
        idle();
        assertFalse(Openads.isShowingAd);
        Object next = ReflectionHelpers.getField(openads, "appOpenAd");
        assertNotSame(loaded, next);

        screen.resume().pause().stop();
        // Pretends another full-screen ad is already up: the next 0 to 1 start must then neither
        // show the ad nor replace it.
        Openads.isShowingAd = true;
        screen.restart().start();
        idle();
        // The same object means showAdIfAvailable returned early, without showing or fetching.
        assertSame(next, ReflectionHelpers.getField(openads, "appOpenAd"));
    }

    @Test
    public void backPressShowsALoadedInterstitialAndClosesAfterItIsDismissed() {
        loadInterstitial();
        // adCount 1 with the timer finished is one of the two cases that show an ad in the table
        // further down.
        SplashScreenActivity.adCount = 1;
        SplashScreenActivity.timeCompleted = true;
        Aquarium_Live_Wallpaper_Settings_Activity screen = openSettings();

        // Shown but not yet dismissed: the interstitial field is expected to be emptied, and the
        // screen stays open.
        screen.onBackPressed();
        assertTrue(Openads.isShowingAd);
        assertNull(SplashScreenActivity.interstitial);
        assertFalse(screen.isFinishing());

        // After dismissal, adCount is expected to go up to 2, the timer to be running again, a new
        // interstitial to be loaded and the screen to be closed.
        idle();
        assertFalse(Openads.isShowingAd);
        assertEquals(2, SplashScreenActivity.adCount);
        assertFalse("the timer runs again", SplashScreenActivity.timeCompleted);
        assertNotNull(SplashScreenActivity.interstitial);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backPressWithNoAdLoadedClosesAtOnceAndLoadsOne() {
        Aquarium_Live_Wallpaper_Settings_Activity screen = openSettings();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(Openads.isShowingAd);
        idle();
        assertNotNull(SplashScreenActivity.interstitial);
    }

    @Test
    public void interstitialShowsWhileTheTimerRunsBeforeAnyAdOrAfterItEndsOnceOneWasShown() {
        // Each row is {timeCompleted, adCount, expect an ad}: the ad shows while the timer runs
        // with adCount 0, or after the timer ends with adCount 1; the other two rows close at
        // once.
        Object[][] cases = {{false, 0, true}, {false, 1, false}, {true, 0, false}, {true, 1, true}};
        for (Object[] c : cases) {
            // Loads an interstitial on every pass, because a case that shows an ad uses up the
            // previous one.
            loadInterstitial();
            SplashScreenActivity.timeCompleted = (Boolean) c[0];
            SplashScreenActivity.adCount = (Integer) c[1];
            Aquarium_Live_Wallpaper_Settings_Activity screen = openSettings();
            screen.onBackPressed();
            String when = "timer done " + c[0] + ", adCount " + c[1];
            assertEquals(when, c[2], Openads.isShowingAd);
            // A shown ad keeps the screen open until it is dismissed; in every other case the
            // screen finishes straight away.
            assertEquals(when, !(Boolean) c[2], screen.isFinishing());
            idle();
            assertTrue(when, screen.isFinishing());
        }
    }
}
