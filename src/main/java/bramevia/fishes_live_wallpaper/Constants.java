package bramevia.fishes_live_wallpaper;

/**
 * The images picked in ForeGroundSelection (foregroundId) and BackGroundSelection (backgroundId), which the
 * wallpaper loads when it becomes visible.
 */
public class Constants {
    public static int foregroundId = R.drawable.fg1;
    public static int backgroundId = R.drawable.forestbg1;
}
