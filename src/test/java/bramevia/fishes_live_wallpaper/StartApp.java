package bramevia.fishes_live_wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, under Robolectric: the launcher opens the splash, the splash
 * opens the settings screen, and the wallpaper host attaches the live wallpaper and shows it.
 * Run it with {@code mvn -B test -Dtest=StartApp}; it saves what it showed under target/screens/.
 */
public class StartApp extends AquariumTestBase {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        save("splash screen", splash.getWindow().getDecorView(), "splash.png");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(Aquarium_Live_Wallpaper_Settings_Activity.class, next).setup().get();
        save("settings screen", settings.getWindow().getDecorView(), "settings.png");

        WallpaperHost host = new WallpaperHost();
        host.setVisible(true);
        host.run(Duration.ofSeconds(3));
        save("live wallpaper frame", ShadowFrameSurface.frame, "wallpaper.png");
        host.detach();
    }

    private static void save(String what, View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(what, bitmap, name);
    }

    private static void save(String what, Bitmap bitmap, String name) throws Exception {
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(what + ": " + file.getPath());
    }
}
