/*
 * Robolectric tests that drive ForeGroundSelection and BackGroundSelection with synthetic touches
 * on the ViewPager. Each gesture is followed by 100 ms of main-looper time so that scrolling
 * settles. dotFilled draws the CirclePageIndicator into a bitmap to find which page dot is filled.
 * The tests check which page a picker opens on, that a tap stores the visible image in Constants
 * and returns it with result code 2 and the imageId extra, and what back press returns.
 */
package bramevia.fishes_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The foreground and background pickers, used by touch as a person would. */
public class PickersTest extends AquariumTestBase {
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y stays at 200 for every event; only x changes between them.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 200, 0));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void swipe(View pager, float fromX, float toX) {
        touch(pager, MotionEvent.ACTION_DOWN, fromX);
        // One move halfway gives the pager a drag; a right-to-left swipe (250 → 50) goes to the
        // next page.
        touch(pager, MotionEvent.ACTION_MOVE, (fromX + toX) / 2);
        touch(pager, MotionEvent.ACTION_UP, toX);
        settle();
    }

    private static void tap(View pager) {
        touch(pager, MotionEvent.ACTION_DOWN, 160);
        // A down and an up at the same x with no move counts as a tap, not a drag.
        touch(pager, MotionEvent.ACTION_UP, 160);
        settle();
    }

    /** Whether the dot of this page (of five, radius 4 px, 10 px padding) is drawn filled. */
    private static boolean dotFilled(CirclePageIndicator dots, int page) {
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        // Dots are 12 px apart around the centre, so page 0 is 24 px left of centre and page 2 is
        // at the centre; y 14 is 10 px of padding plus the 4 px radius.
        return bitmap.getPixel(dots.getWidth() / 2 - 24 + 12 * page, 14) == Color.WHITE;
    }

    @Test
    public void foregroundPickerOpensOnTheStoredImageSwipesAndStoresATappedImage() {
        Constants.foregroundId = R.drawable.fg3;
        Activity picker = Robolectric.buildActivity(ForeGroundSelection.class).setup().get();
        settle();
        ViewPager pager = picker.findViewById(R.id.pager);
        CirclePageIndicator dots = picker.findViewById(R.id.indicator);
        // fg3 is the third image, so the picker opens on page 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dotFilled(dots, 2));

        swipe(pager, 250, 50);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(dotFilled(dots, 3));
        assertFalse(dotFilled(dots, 2));

        tap(pager);
        assertEquals(R.drawable.fg4, Constants.foregroundId);
        // Result code 2, with the picked id in the imageId extra.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.fg4, shadowOf(picker).getResultIntent().getIntExtra("imageId", 0));
        assertTrue(picker.isFinishing());

        Activity again = Robolectric.buildActivity(ForeGroundSelection.class).setup().get();
        settle();
        // When reopened, the picker starts on the stored fg4, and back press returns it.
        again.onBackPressed();
        assertEquals(R.drawable.fg4, shadowOf(again).getResultIntent().getIntExtra("imageId", 0));
    }

    @Test
    public void backgroundPickerReturnsTheVisiblePageOnBackWithoutStoringIt() {
        Activity picker = Robolectric.buildActivity(BackGroundSelection.class).setup().get();
        settle();
        ViewPager pager = picker.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        swipe(pager, 250, 50);
        swipe(pager, 250, 50);
        swipe(pager, 50, 250);
        // Two swipes forward and one back leave page 1, which is forestbg2.
        assertEquals(1, pager.getCurrentItem());

        picker.onBackPressed();
        // Back press returns the visible image but leaves Constants.backgroundId unchanged.
        assertEquals(R.drawable.forestbg1, Constants.backgroundId);
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.forestbg2, shadowOf(picker).getResultIntent().getIntExtra("imageId", 0));
        assertTrue(picker.isFinishing());

        Activity again = Robolectric.buildActivity(BackGroundSelection.class).setup().get();
        settle();
        swipe(again.findViewById(R.id.pager), 250, 50);
        tap(again.findViewById(R.id.pager));
        // A tap, unlike back, stores the image in Constants.
        assertEquals(R.drawable.forestbg2, Constants.backgroundId);
    }
}
