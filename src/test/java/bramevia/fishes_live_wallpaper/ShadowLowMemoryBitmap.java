/*
 * Shadow for Bitmap that makes createScaledBitmap throw OutOfMemoryError while lowMemory is set
 * and the target has more pixels than the source. Smaller or equal sizes go to the real method.
 * After more than 100 failed enlargements it throws an AssertionError, so code that retries
 * forever fails the test instead of hanging.
 */
package bramevia.fishes_live_wallpaper;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmap;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** A device low on memory: while {@link #lowMemory} is set, enlarging a bitmap runs out of memory. */
@Implements(value = Bitmap.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowLowMemoryBitmap extends ShadowNativeBitmap {
    static boolean lowMemory;
    /**
     * Private and never reset in this class, so the count carries across tests in the same run.
     */
    private static int failedEnlargements;

    @Implementation
    protected static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        // Multiplying as long keeps large sizes from overflowing int. For example, 1000x1000
        // scaled to 2000x2000 gives 4,000,000 > 1,000,000 and fails, while an equal pixel count
        // passes.
        if (lowMemory && (long) dstWidth * dstHeight > (long) src.getWidth() * src.getHeight()) {
            if (++failedEnlargements > 100) {
                throw new AssertionError("the same enlargement is retried forever");
            }
            throw new OutOfMemoryError();
        }
        // @Direct reaches Bitmap's own method, bypassing this shadow, so the call does not
        // recurse.
        return reflector(BitmapReflector.class).createScaledBitmap(src, dstWidth, dstHeight, filter);
    }

    @ForType(Bitmap.class)
    interface BitmapReflector {
        @Static
        @Direct
        Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter);
    }
}
