/*
 * Test helper that plays the system's wallpaper host. The constructor creates the service, binds
 * to it and attaches a connection whose attachEngine callback captures the engine wrapper. The
 * other methods then drive visibility, offsets, touches and looper time, and detach() tears
 * everything down. Every action idles the main looper, so the work the engine posts has run before
 * the test looks. Construction must come first, because engine stays null until attachEngine is
 * called.
 */
package bramevia.fishes_live_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Does the wallpaper host's part: binds and attaches the service, then drives its engine. */
class WallpaperHost {
    final ServiceController<Aquarium_Live_Wallpaper_Service> controller;
    final Aquarium_Live_Wallpaper_Service service;
    /**
     * Identifies this attachment; detach() passes the same token back.
     */
    final Binder token = new Binder();
    final IWallpaperService binder;
    IWallpaperEngine engine;

    WallpaperHost() throws Exception {
        controller = Robolectric.buildService(Aquarium_Live_Wallpaper_Service.class).create();
        service = controller.get();
        // Binding with the wallpaper service action gives the service's IWallpaperService binder.
        binder = (IWallpaperService) service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE));
        // Only attachEngine keeps anything; the other callbacks do nothing or return null.
        binder.attach(new IWallpaperConnection.Stub() {
            @Override
            public void attachEngine(IWallpaperEngine attached, int displayId) {
                engine = attached;
            }

            @Override
            public void engineShown(IWallpaperEngine shown) {
            }

            @Override
            public android.os.ParcelFileDescriptor setWallpaper(String name) {
                return null;
            }

            @Override
            public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int displayId) {
            }

            @Override
            public void onLocalWallpaperColorsChanged(android.graphics.RectF area, android.app.WallpaperColors colors, int displayId) {
            }
        }, token, WindowManager.LayoutParams.TYPE_WALLPAPER, false, 0, 0, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // Runs the work that attach queued, so engine is set before the constructor returns.
        idle();
    }

    /** The app's own Engine, as the framework created it. */
    WallpaperService.Engine appEngine() {
        // engine is the framework's wrapper, and its mEngine field holds the Engine the service
        // created. This reads a hidden field by name.
        return ReflectionHelpers.getField(engine, "mEngine");
    }

    <T> T field(String name) {
        return ReflectionHelpers.getField(appEngine(), name);
    }

    void setVisible(boolean visible) throws Exception {
        // The visibility change is queued on the main looper; idle() applies it before this
        // returns.
        engine.setVisibility(visible);
        idle();
    }

    void setOffset(float xOffset) throws Exception {
        Object window = ReflectionHelpers.getField(appEngine(), "mWindow");
        // Passes, in order, the x offset, a y offset of 0, an x step of 0.5, a y step of 0, a zoom
        // of 1 and no sync request.
        ReflectionHelpers.callInstanceMethod(window, "dispatchWallpaperOffsets",
                ReflectionHelpers.ClassParameter.from(float.class, xOffset),
                ReflectionHelpers.ClassParameter.from(float.class, 0f),
                ReflectionHelpers.ClassParameter.from(float.class, 0.5f),
                ReflectionHelpers.ClassParameter.from(float.class, 0f),
                ReflectionHelpers.ClassParameter.from(float.class, 1f),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        idle();
    }

    /** A device delivers touches only to an engine whose window is touchable. */
    boolean touchable() {
        // Reads the engine's window flags; a window with FLAG_NOT_TOUCHABLE set gets no touches.
        int flags = ReflectionHelpers.getField(appEngine(), "mWindowFlags");
        return (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    void touch(int action, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // An untouchable window drops the event, but the looper is still idled, so callers see the
        // same timing either way.
        if (touchable()) {
            // Down time and event time are both now, with no meta keys.
            engine.dispatchPointer(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        idle();
    }

    void tap(float x, float y) throws Exception {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Holds the press for 50 ms of looper time between down and up.
        run(Duration.ofMillis(50));
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void run(Duration duration) {
        // Advances the main looper's clock by the given duration and runs everything scheduled up
        // to then. This is what lets timed frames happen; idle() runs only the work already due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void detach() throws Exception {
        // Detaches with the same token, then idles so the engine's teardown runs before the
        // service is destroyed.
        binder.detach(token);
        idle();
        controller.destroy();
    }
}
