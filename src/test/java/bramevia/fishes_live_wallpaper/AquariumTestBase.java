/*
 * Shared setup for every Robolectric test. It installs the display and surface shadows, uses
 * native graphics, and before each test turns on real draw traversals. It also puts the app's
 * static state (picked images, bubble count, fish speed, timer and ad state) back to the values of
 * a fresh process. Cancelling the timer stops a countdown left over from an earlier test from
 * changing timeCompleted.
 */
package bramevia.fishes_live_wallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/** One Robolectric setup for every test, and the program's static state as a new process has it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCommittedDisplay.class, ShadowFrameSurface.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AquariumTestBase {
    @Before
    public void newProcess() {
        ShadowView.setUseRealDrawTraversals(true);
        ShadowFrameSurface.reset();
        Constants.foregroundId = R.drawable.fg1;
        Constants.backgroundId = R.drawable.forestbg1;
        Aquarium_Live_Wallpaper_Settings_Activity.bubblecount = 15;
        Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1 = 50;
        SplashScreenActivity.mCountDownTimer.cancel();
        SplashScreenActivity.interstitial = null;
        SplashScreenActivity.adCount = 0;
        SplashScreenActivity.timeCompleted = false;
        Openads.isShowingAd = false;
    }

    @After
    public void realDrawTraversalsOff() {
        // The setting belongs to ShadowView as a whole, so it is switched off again after each
        // test.
        ShadowView.setUseRealDrawTraversals(false);
    }
}
