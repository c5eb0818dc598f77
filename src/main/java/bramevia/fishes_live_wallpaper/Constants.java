package bramevia.fishes_live_wallpaper;

/**
 * The images picked in ForeGroundSelection (clockId) and BackGroundSelection (clockId2), which the
 * wallpaper loads when it becomes visible.
 */
public class Constants {
    public static int clockId = R.drawable.fg1;
    public static int clockId2 = R.drawable.forestbg1;
}
