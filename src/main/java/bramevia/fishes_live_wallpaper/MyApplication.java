/*
 * Application subclass with multidex support that creates one Openads instance at startup and
 * keeps it in a static field.
 */
package bramevia.fishes_live_wallpaper;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    private static Openads openads;

    @Override
    public void onCreate() {
        super.onCreate();
        openads = new Openads(this);
    }
}
