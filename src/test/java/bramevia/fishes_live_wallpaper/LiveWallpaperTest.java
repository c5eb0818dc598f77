/*
 * Robolectric tests of the running wallpaper engine. The tests drive it through WallpaperHost
 * (visibility, offset, touch, tap, detach and the passing of time), and they observe it through
 * the draws that ShadowFrameSurface records for the last frame, plus engine fields read by name.
 * Writing to the default SharedPreferences switches touch, double-tap, bubble and foreground
 * behaviour while the engine is running. The expected positions assume the 320x470 display used by
 * the shadows.
 */
package bramevia.fishes_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** The wallpaper's jobs, with the test acting as the wallpaper host and the user. */
public class LiveWallpaperTest extends AquariumTestBase {
    /**
     * Names of the engine's eight fish lists, four right-going and four left-going, read by
     * reflection through host.field.
     */
    private static final String[] SCHOOLS = {"fishR1Bitmaps", "fishR2Bitmaps", "fishR3Bitmaps",
            "fishR4Bitmaps", "fishL1Bitmaps", "fishL2Bitmaps", "fishL3Bitmaps", "fishL4Bitmaps"};
    private WallpaperHost host;
    private SharedPreferences prefs;

    @Before
    public void showWallpaper() throws Exception {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        host = new WallpaperHost();
        // Every test begins with the engine visible, so its draw loop is already running.
        host.setVisible(true);
    }

    private Bitmap drawnAt(float y) {
        for (ShadowFrameSurface.Draw draw : ShadowFrameSurface.lastFrame) {
            // Exact float comparison: the foreground layer is picked out by its y position alone.
            if (draw.y == y) {
                return draw.bitmap;
            }
        }
        return null;
    }

    /**
     * Counts the draws in the last frame whose bitmap belongs to the given list, which gives how
     * many fish of that list were drawn.
     */
    private int drawsOf(List<Bitmap> bitmaps) {
        int count = 0;
        for (ShadowFrameSurface.Draw draw : ShadowFrameSurface.lastFrame) {
            if (bitmaps.contains(draw.bitmap)) {
                count++;
            }
        }
        return count;
    }

    private static float speedOf(Object fish) {
        return ReflectionHelpers.getField(fish, "speed");
    }

    @Test
    public void framesDrawBackgroundFishBubblesAndForegroundAndFollowThePage() throws Exception {
        // After 4 ms, one fish of each list is expected to be drawn; after 100 ms more, two.
        host.run(Duration.ofMillis(4));
        for (String school : SCHOOLS) {
            assertEquals(school, 1, drawsOf(host.field(school)));
        }
        host.run(Duration.ofMillis(100));

        ShadowFrameSurface.Draw background = ShadowFrameSurface.lastFrame.get(0);
        assertSame(host.field("currentBackgroundBitmap"), background.bitmap);
        // Pixel colours are used only to tell which test drawable was loaded.
        assertEquals(0xff0d47a1, background.bitmap.getPixel(0, 0));
        // At the starting offset, the background is expected at x −320, one full screen width to
        // the left.
        assertEquals(-320f, background.x, 0);
        for (String school : SCHOOLS) {
            assertEquals(school, 2, drawsOf(host.field(school)));
        }
        List<Aquarium_Live_Wallpaper_Bubble_ToUp> bubbles = host.field("bubbleList");
        assertEquals(15, bubbles.size());
        // 470 / 9 is integer division, so this looks for a draw at y 52.
        Bitmap layer = drawnAt(470 / 9);
        assertSame(host.field("layerBitmap"), layer);
        assertEquals(0xff2e7d32, layer.getPixel(320, 340));

        // Offset 0.5 halves the shift to −160, for the background and the foreground layer alike.
        host.setOffset(0.5f);
        host.run(Duration.ofMillis(1));
        assertEquals(-160f, ShadowFrameSurface.lastFrame.get(0).x, 0);
        for (ShadowFrameSurface.Draw draw : ShadowFrameSurface.lastFrame) {
            if (draw.bitmap == layer) {
                assertEquals(-160f, draw.x, 0);
            }
        }
    }

    @Test
    public void touchingAFishSpeedsItUpWhileTouchFishIsOn() throws Exception {
        assertTrue("the engine asks for touch events", host.touchable());
        List<Aquarium_Live_Wallpaper_RightGoingFishes> fishes = host.field("fishesRightList1");
        Aquarium_Live_Wallpaper_RightGoingFishes fish = fishes.get(0);
        // Fish start off screen on the left, so the loop waits until the first one has entered and
        // the touch point can land on it.
        while (fish.getX() < 0) {
            host.run(Duration.ofMillis(1));
        }
        // The touch point is 10 px inside the fish's top-left corner.
        float x = fish.getX() + 10, y = fish.getY() + 10, speed = speedOf(fish);

        prefs.edit().putBoolean("touchfish", false).commit();
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        assertEquals(speed, speedOf(fish), 0);

        prefs.edit().putBoolean("touchfish", true).commit();
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        // With touchfish on, the touched fish's speed becomes 10, which matches the 10 px step
        // after handleTouched in MovementAndSizingRulesTest.
        assertEquals(10f, speedOf(fish), 0);
    }

    @Test
    public void touchingNearBubblesPushesThemAwayWhileTouchBubbleIsOn() throws Exception {
        host.run(Duration.ofMillis(100));
        List<Aquarium_Live_Wallpaper_Bubble_ToUp> bubbles = host.field("bubbleList");
        Aquarium_Live_Wallpaper_Bubble_ToUp bubble = bubbles.get(0);
        // 60 px right of and below the bubble's centre, which is inside the 100 px range that the
        // check below uses.
        float touchX = bubble.getX() + bubble.getBitmap().getWidth() / 2f + 60;
        float touchY = bubble.getY() + bubble.getBitmap().getHeight() / 2f + 60;

        prefs.edit().putBoolean("touchbubble", false).commit();
        host.touch(MotionEvent.ACTION_DOWN, touchX, touchY);
        assertFalse(bubble.isTouched());

        prefs.edit().putBoolean("touchbubble", true).commit();
        host.touch(MotionEvent.ACTION_DOWN, touchX, touchY);
        for (Aquarium_Live_Wallpaper_Bubble_ToUp other : bubbles) {
            float dx = other.getX() + other.getBitmap().getWidth() / 2f - touchX;
            float dy = other.getY() + other.getBitmap().getHeight() / 2f - touchY;
            // A bubble counts as touched exactly when its centre lies within 100 px of the touch
            // on both axes.
            assertEquals(Math.abs(dx) <= 100 && Math.abs(dy) <= 100, other.isTouched());
        }
        float x = bubble.getX(), y = bubble.getY();
        host.run(Duration.ofMillis(1));
        // A bubble pushed from below and to the right moves 8 px up and 8 px left on the next
        // frame, the same as the first handleTouched step.
        assertEquals(x - 8, bubble.getX(), 0.001);
        assertEquals(y - 8, bubble.getY(), 0.001);
    }

    private Intent doubleTap() throws Exception {
        // A tap, a 100 ms pause and then a second down at the same point form the double tap.
        host.tap(100, 100);
        host.run(Duration.ofMillis(100));
        host.touch(MotionEvent.ACTION_DOWN, 100, 100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void doubleTapOpensTheSettingsScreenWhileDoubleTapIsOn() throws Exception {
        assertNull(doubleTap());

        prefs.edit().putBoolean("double_tap", true).commit();
        // Ends the pending gesture and lets 500 ms pass before trying again with the setting on.
        host.touch(MotionEvent.ACTION_UP, 100, 100);
        host.run(Duration.ofMillis(500));
        Intent opened = doubleTap();
        assertEquals(Aquarium_Live_Wallpaper_Settings_Activity.class.getName(), opened.getComponent().getClassName());
        // The activity is started from the wallpaper service rather than from an activity, so the
        // new-task flag is required.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void preferenceChangesReachTheRunningEngine() throws Exception {
        host.run(Duration.ofMillis(100));
        List<Aquarium_Live_Wallpaper_Bubble_ToUp> bubbles = host.field("bubbleList");

        // Each of these keys is expected to empty the bubble list at once; the next frame refills
        // it.
        prefs.edit().putInt("bubblesize", 3).commit();
        assertTrue(bubbles.isEmpty());
        prefs.edit().putString("bubble_selection", "1").commit();
        assertTrue(bubbles.isEmpty());
        prefs.edit().putString("bubble_direction", "0").commit();
        assertTrue(bubbles.isEmpty());
        host.run(Duration.ofMillis(1));
        Aquarium_Live_Wallpaper_Bubble_ToUp bubble = bubbles.get(0);
        // Size 3 gives 60 px bubbles, against 20 px for size 1 in MovementAndSizingRulesTest.
        assertEquals(60, bubble.getBitmap().getWidth());
        assertEquals(0xffe1f5fe, bubble.getBitmap().getPixel(30, 30));
        float x = bubble.getX();
        host.run(Duration.ofMillis(1));
        // Direction 0 moves bubbles to the right, the same as move(0) in the rules test.
        assertTrue("bubbles now come from the left", bubble.getX() > x);

        prefs.edit().putInt("fishspeed", 0).commit();
        for (Object fish : host.<List<?>>field("fishesLeftList2")) {
            // fishspeed 0 is expected to leave each fish with a speed of 1, not 0.
            assertEquals(1f, speedOf(fish), 0);
        }

        Bitmap layer = host.field("layerBitmap");
        prefs.edit().putBoolean("fore_ground", false).commit();
        host.run(Duration.ofMillis(1));
        // Turning fore_ground off removes the layer draw; turning it back on draws the same bitmap
        // object, not a reloaded one.
        assertNull(drawnAt(470 / 9));
        prefs.edit().putBoolean("fore_ground", true).commit();
        host.run(Duration.ofMillis(1));
        assertSame(layer, drawnAt(470 / 9));
    }

    @Test
    public void pickedImagesShowWhenTheWallpaperBecomesVisibleAgain() throws Exception {
        host.setVisible(false);
        // The picked ids are read when the wallpaper becomes visible, so they are changed while it
        // is hidden.
        Constants.backgroundId = R.drawable.forestbg3;
        Constants.foregroundId = R.drawable.fg4;
        host.setVisible(true);
        host.run(Duration.ofMillis(1));
        assertEquals(0xff1b5e20, ShadowFrameSurface.lastFrame.get(0).bitmap.getPixel(0, 0));
        assertEquals(0xffc62828, drawnAt(470 / 9).getPixel(320, 340));
    }

    @Test
    public void detachingStopsTheDrawLoop() throws Exception {
        Handler handler = host.field("mHandler");
        host.detach();
        int posted = ShadowFrameSurface.posted;
        // After detach, no message 0 is left queued, and the number of posted frames stays the
        // same while time passes.
        assertFalse(handler.hasMessages(0));
        host.run(Duration.ofMillis(100));
        assertEquals(posted, ShadowFrameSurface.posted);
    }
}
