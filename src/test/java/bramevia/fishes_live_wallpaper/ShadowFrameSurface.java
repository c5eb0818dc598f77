package bramevia.fishes_live_wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeSurface;

/** A surface whose canvas draws into {@link #frame}, a display-sized bitmap that tests read. */
@Implements(value = Surface.class, callNativeMethodsByDefault = true)
public class ShadowFrameSurface extends ShadowNativeSurface {
    static Bitmap frame;
    static int posted;

    @Implementation
    protected Canvas lockCanvas(Rect inOutDirty) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (frame == null) {
            frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        }
        return new Canvas(frame);
    }

    @Override
    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        posted++;
    }
}
