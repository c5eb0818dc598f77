package bramevia.fishes_live_wallpaper;

import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplay;

/** Robolectric never commits a display state, so a wallpaper would never become visible. */
@Implements(Display.class)
public class ShadowCommittedDisplay extends ShadowDisplay {
    @Implementation
    protected int getCommittedState() {
        return Display.STATE_ON;
    }
}
