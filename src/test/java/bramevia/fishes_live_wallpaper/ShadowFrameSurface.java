/*
 * Robolectric shadow for Surface. lockCanvas hands out a canvas over one shared, display-sized
 * bitmap and records each drawBitmap call, and unlockCanvasAndPost counts the post and publishes
 * that frame's list as lastFrame. All surfaces share this static state, so reset() clears it
 * between tests, and each lock should be followed by its post.
 */
package bramevia.fishes_live_wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeSurface;

import java.util.ArrayList;
import java.util.List;

/**
 * A surface whose canvas draws into {@link #frame}, a display-sized bitmap, and notes each bitmap
 * drawn with its position; {@link #lastFrame} holds those of the last frame posted.
 */
@Implements(value = Surface.class, callNativeMethodsByDefault = true)
public class ShadowFrameSurface extends ShadowNativeSurface {
    /** One drawBitmap call. */
    static class Draw {
        final Bitmap bitmap;
        final float x, y;

        Draw(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Created on the first lock and then reused, so each frame draws over the previous frame's
     * pixels.
     */
    static Bitmap frame;
    static int posted;
    static List<Draw> lastFrame = new ArrayList<>();
    /**
     * A fresh list is started by each lockCanvas and handed to lastFrame on post, so a later lock
     * never changes a frame that was already posted.
     */
    private static List<Draw> drawing = new ArrayList<>();

    /**
     * The list of draws in progress is left alone here, because the next lockCanvas replaces it.
     */
    static void reset() {
        frame = null;
        posted = 0;
        lastFrame = new ArrayList<>();
    }

    @Implementation
    protected Canvas lockCanvas(Rect inOutDirty) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (frame == null) {
            frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        }
        drawing = new ArrayList<>();
        return new Canvas(frame) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawing.add(new Draw(bitmap, left, top));
                // Still draws into frame, so the saved pixels match the recorded calls.
                super.drawBitmap(bitmap, left, top, paint);
            }
        };
    }

    @Override
    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        posted++;
        lastFrame = drawing;
    }
}
