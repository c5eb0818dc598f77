/*
 * Robolectric tests of the fish, bubble and engine sizing rules on a 320x470 screen. The fish and
 * bubble classes are built directly, and private engine methods are reached by reflection through
 * WallpaperHost.appEngine(). Each fish gets two 100x50 frames and the settings speed 40; positions
 * are set by hand, and each call to move traces one step. ShadowLowMemoryBitmap forces the sampled
 * decode down its low-memory path in one test.
 */
package bramevia.fishes_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;

/** The movement, wrap-around and sizing rules under the wallpaper's drawing, on a 320x470 screen. */
public class MovementAndSizingRulesTest extends AquariumTestBase {
    private static Bitmap bitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns a new mutable list on each call, because setSize is expected to put scaled frames
     * back into the list it is given.
     */
    private static ArrayList<Bitmap> frames() {
        return new ArrayList<>(Arrays.asList(bitmap(100, 50), bitmap(100, 50)));
    }

    @Before
    public void fishBitmap() {
        Aquarium_Live_Wallpaper_Service.fishBitmap = bitmap(100, 50);
        // Speed 40 from the settings is expected to move a fish 3 px per step.
        Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1 = 40;
    }

    @Test
    public void rightGoingFishSwimRightAndWrapBackToTheLeftAtTheSettingsSpeed() {
        Aquarium_Live_Wallpaper_RightGoingFishes fish = new Aquarium_Live_Wallpaper_RightGoingFishes(null, 320, 470, frames(), 20);
        // A new right-going fish starts off screen on the left: at or beyond one frame width
        // (−100) and less than a further screen width away (−420).
        assertTrue(fish.getX() <= -100 && fish.getX() > -420);
        fish.setX(300);
        fish.move();
        assertEquals(303, fish.getX(), 0);
        fish.handleTouched();
        fish.move();
        // After handleTouched the step is 10 px: 303 → 313.
        assertEquals(313, fish.getX(), 0);
        fish.setX(410);
        fish.move();
        // Still at the touched speed, 410 + 10 reaches 420, the screen width plus the frame width,
        // so the fish wraps back into the left band; the next step of 3 px shows that the wrap
        // also resets the speed.
        assertTrue(fish.getX() <= -100 && fish.getX() > -420);
        float x = fish.getX();
        fish.move();
        assertEquals(x + 3, fish.getX(), 0);
    }

    @Test
    public void leftGoingFishSwimLeftAndWrapBackToTheRightAtTheSettingsSpeed() {
        Aquarium_Live_Wallpaper_LeftGoingFishes fish = new Aquarium_Live_Wallpaper_LeftGoingFishes(null, 320, 470, frames(), 20);
        assertTrue(fish.getX() >= 420 && fish.getX() < 580);
        fish.setX(10);
        fish.move();
        // 10 − 3 = 7, and then the touched 10 px step gives −3.
        assertEquals(7, fish.getX(), 0);
        fish.handleTouched();
        fish.move();
        assertEquals(-3, fish.getX(), 0);
        fish.setX(-95);
        fish.move();
        // −95 − 10 = −105, more than one frame width past the left edge, so the fish wraps into
        // the band from 420 up to 580 and its speed goes back to 3.
        assertTrue(fish.getX() >= 420 && fish.getX() < 580);
        float x = fish.getX();
        fish.move();
        assertEquals(x - 3, fish.getX(), 0);
    }

    @Test
    public void bubblesMoveAndWrapInEachDirection() {
        // A 200x200 bitmap at size 1 is expected to be scaled to 20 px.
        Aquarium_Live_Wallpaper_Bubble_ToUp bubble = new Aquarium_Live_Wallpaper_Bubble_ToUp(bitmap(200, 200), 470, 320, 1);
        assertEquals(20, bubble.getBitmap().getWidth());
        bubble.move(2);
        // The first move(2) places the bubble at y 490, 20 px below the 470 screen height, with an
        // x from 106 up to 214.
        assertEquals(490, bubble.getY(), 0);
        float x = bubble.getX();
        assertTrue(x >= 106 && x < 214);
        bubble.move(2);
        // The next move(2) moves it up by at most 4 px.
        assertTrue(bubble.getY() < 490 && bubble.getY() >= 486);

        bubble.setX(100);
        bubble.move(0);
        assertTrue(bubble.getX() > 100);
        bubble.setX(339);
        bubble.move(0);
        // In direction 0, from 339 the bubble passes 340 (320 plus one bubble width) and wraps to
        // −20, with a new y from 156 up to 314.
        assertEquals(-20, bubble.getX(), 0);
        assertTrue(bubble.getY() >= 156 && bubble.getY() < 314);

        bubble.setX(100);
        bubble.move(1);
        assertTrue(bubble.getX() < 100);
        bubble.setX(-19);
        bubble.move(1);
        // Direction 1 wraps the other way: from −19 it passes −20 and reappears at 340.
        assertEquals(340, bubble.getX(), 0);
    }

    @Test
    public void touchedBubblesArePushedAwayUntilTheBounceDiesDown() {
        Aquarium_Live_Wallpaper_Bubble_ToUp bubble = new Aquarium_Live_Wallpaper_Bubble_ToUp(bitmap(200, 200), 470, 320, 1);
        bubble.setX(100);
        bubble.setY(100);
        bubble.setTouched(true);
        // The bubble steps away from the given point, here by 8 px on each axis; the second call
        // steps 7.2 px, which is 8 × 0.9.
        bubble.handleTouched(0, 300);
        assertEquals(108, bubble.getX(), 0.001);
        assertEquals(92, bubble.getY(), 0.001);
        bubble.handleTouched(300, 0);
        assertEquals(108 - 7.2, bubble.getX(), 0.001);
        assertEquals(92 + 7.2, bubble.getY(), 0.001);
        // Calls 3 to 19 keep the bubble touched; the 20th call ends the bounce and clears the
        // flag.
        for (int call = 3; call < 20; call++) {
            bubble.handleTouched(0, 0);
        }
        assertTrue(bubble.isTouched());
        bubble.handleTouched(0, 0);
        assertFalse(bubble.isTouched());
    }

    @Test
    public void sizeBandsScaleTheFishFrames() throws Exception {
        Aquarium_Live_Wallpaper_Service.fishBitmap = bitmap(200, 100);
        WallpaperHost host = new WallpaperHost();
        // Set again after the host is built, so every setSize below scales from the 200x100
        // source.
        Aquarium_Live_Wallpaper_Service.fishBitmap = bitmap(200, 100);
        // Pairs of {size, expected width}: 0–5 give 80, 6–10 give 90, 11–15 give 100, 16–20 give
        // 130, 21–25 give 140, 26–30 give 150, and −1 and 31 give 40.
        int[][] bands = {{-1, 40}, {0, 80}, {5, 80}, {6, 90}, {10, 90}, {11, 100}, {15, 100},
                {16, 130}, {20, 130}, {21, 140}, {25, 140}, {26, 150}, {30, 150}, {31, 40}};
        for (int[] band : bands) {
            ReflectionHelpers.callInstanceMethod(host.appEngine(), "setSize", ClassParameter.from(int.class, band[0]));
            assertEquals("engine, size " + band[0], band[1], (int) host.field("fishWidth"));
            ArrayList<Bitmap> frames = frames();
            new Aquarium_Live_Wallpaper_RightGoingFishes(null, 320, 470, frames, 0).setSize(band[0]);
            // The right fish is checked on the second frame and the left fish on the first; each
            // must get the width of its band.
            assertEquals("right fish, size " + band[0], band[1], frames.get(1).getWidth());
            new Aquarium_Live_Wallpaper_LeftGoingFishes(null, 320, 470, frames, 0).setSize(band[0]);
            assertEquals("left fish, size " + band[0], band[1], frames.get(0).getWidth());
        }
        Aquarium_Live_Wallpaper_Service.fishBitmap = bitmap(4, 2);
        ReflectionHelpers.callInstanceMethod(host.appEngine(), "setSize", ClassParameter.from(int.class, 40));
        // A 4x2 source with size 40 is expected to come out as 2x1, not 40 px wide.
        assertEquals(2, (int) host.field("fishWidth"));
        assertEquals(1, (int) host.field("fishHeight"));
    }

    private static float scaleFactor(Object engine, int width, int height) {
        return ReflectionHelpers.callInstanceMethod(engine, "computeScaleFactor",
                ClassParameter.from(android.graphics.BitmapFactory.Options.class, null),
                ClassParameter.from(int.class, width), ClassParameter.from(int.class, height));
    }

    private static Bitmap resized(Object engine, Bitmap source, float width, float height) {
        return ReflectionHelpers.callInstanceMethod(engine, "getResizedBitmap", ClassParameter.from(Bitmap.class, source),
                ClassParameter.from(float.class, width), ClassParameter.from(float.class, height));
    }

    @Test
    @Config(shadows = ShadowLowMemoryBitmap.class)
    public void layersAreScaledToTheDisplayHeightAndAtLeastTwiceItsWidth() throws Exception {
        Object engine = new WallpaperHost().appEngine();
        // 1000x1500: 470/1500 ≈ 0.31 and 640/1000 = 0.64, and the larger value, 0.64, is expected;
        // 3000x470 gives 470/470 = 1, which is above 640/3000.
        assertEquals(0.64f, scaleFactor(engine, 1000, 1500), 0.0001);
        assertEquals(1f, scaleFactor(engine, 3000, 470), 0.0001);

        Bitmap background = ReflectionHelpers.callInstanceMethod(engine, "decodeSampledBitmapFromResource",
                ClassParameter.from(android.content.res.Resources.class, RuntimeEnvironment.getApplication().getResources()),
                ClassParameter.from(int.class, R.drawable.forestbg1));
        // forestbg1 is expected to decode to 640x940.
        assertEquals(640, background.getWidth());
        assertEquals(940, background.getHeight());

        Bitmap source = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.forestbg1);
        // With low memory simulated, the decode is expected to return the image at its source
        // size.
        ShadowLowMemoryBitmap.lowMemory = true;
        Bitmap lowMemory = ReflectionHelpers.callInstanceMethod(engine, "decodeSampledBitmapFromResource",
                ClassParameter.from(android.content.res.Resources.class, RuntimeEnvironment.getApplication().getResources()),
                ClassParameter.from(int.class, R.drawable.forestbg1));
        ShadowLowMemoryBitmap.lowMemory = false;
        assertEquals(source.getWidth(), lowMemory.getWidth());
        assertEquals(source.getHeight(), lowMemory.getHeight());

        // The image must fit the box with its aspect ratio kept: 2000x1000 → 1000x500, 800x1200 →
        // 666x1000 (the width is truncated), and 100x50 stays as it is instead of being enlarged.
        Bitmap wide = resized(engine, bitmap(2000, 1000), 1000, 1000);
        assertEquals(1000, wide.getWidth());
        assertEquals(500, wide.getHeight());
        Bitmap tall = resized(engine, bitmap(800, 1200), 1000, 1000);
        assertEquals(666, tall.getWidth());
        assertEquals(1000, tall.getHeight());
        Bitmap small = resized(engine, bitmap(100, 50), 1000, 1000);
        assertEquals(100, small.getWidth());
        assertEquals(50, small.getHeight());
    }
}
