/*
 * Robolectric tests of the wallpaper's settings activity, each opening it through open().
 * Preferences are written to the default store before opening when the first summaries matter, and
 * after opening when the test checks how the screen reacts to changes. The helpers find a
 * preference's position in the screen's list adapter and click that position, so rows are reached
 * the way a tap reaches them. The tests cover the row list and its summaries, values copied into
 * static fields, the banner with and without a network, the pickers and share chooser that rows
 * start, the bubble choice dialog and a row's seek bar.
 */
package bramevia.fishes_live_wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen's jobs, opened as the wallpaper's settings activity. */
public class SettingsScreenTest extends AquariumTestBase {
    /**
     * The application's default preference store. Tests seed it and read back what the screen
     * wrote, using commit() so each write finishes before the next step.
     */
    private SharedPreferences prefs;

    @Before
    public void preferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its preference rows
     * and its banner exist when this returns.
     */
    private Aquarium_Live_Wallpaper_Settings_Activity open() {
        return Robolectric.buildActivity(Aquarium_Live_Wallpaper_Settings_Activity.class).setup().get();
    }

    private static String summary(Aquarium_Live_Wallpaper_Settings_Activity screen, String key) {
        // The summary may be null or any CharSequence, so it is turned into a String and
        // assertEquals compares text rather than object types; null becomes the text "null".
        return String.valueOf(screen.findPreference(key).getSummary());
    }

    /**
     * Finds the adapter position that holds the very preference object for the key, comparing by
     * identity. A key with no row throws an AssertionError naming it, so calling this alone
     * asserts that the row is shown.
     */
    private static int row(Aquarium_Live_Wallpaper_Settings_Activity screen, String key) {
        ListAdapter rows = screen.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (screen.findPreference(key) == rows.getItem(i)) {
                return i;
            }
        }
        throw new AssertionError(key);
    }

    private static void click(Aquarium_Live_Wallpaper_Settings_Activity screen, String key) {
        // A null view and an id of 0 are enough, because the click goes to the list's item-click
        // listener, which passes it to the preference at that position.
        screen.getListView().performItemClick(null, row(screen, key), 0);
    }

    @Test
    public void listsItsPreferencesWithSummariesOfTheStoredValues() {
        // Seeded before opening so the first summaries come from these values: direction "0" reads
        // Left, selection "2" reads Pale bubble and size 2 reads Medium.
        prefs.edit().putString("bubble_direction", "0").putString("bubble_selection", "2").putInt("bubblesize", 2).commit();
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        String[] keys = {"back_ground", "clock_color", "fore_ground", "bubble_selection", "bubble_direction",
                "bubblesize", "bubblenumber", "fishspeed", "touchfish", "touchbubble", "double_tap", "sharing"};
        // The count check, together with a row lookup for each key, shows the list holds exactly
        // these twelve rows.
        assertEquals(keys.length, screen.getListView().getAdapter().getCount());
        for (String key : keys) {
            row(screen, key);
        }
        assertEquals("Bubbles come from: Left", summary(screen, "bubble_direction"));
        assertEquals("Bubble: Pale bubble", summary(screen, "bubble_selection"));
        assertEquals("Medium", summary(screen, "bubblesize"));

        ((ListPreference) screen.findPreference("bubble_direction")).setValue("1");
        assertEquals("Bubbles come from: Right", summary(screen, "bubble_direction"));
    }

    @Test
    public void summariesMapEachKnownValueAndLeaveUnknownOnesEmpty() {
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        ListPreference direction = (ListPreference) screen.findPreference("bubble_direction");
        ListPreference selection = (ListPreference) screen.findPreference("bubble_selection");
        // Value "7" matches no entry, so only the prefix remains. Both sides are trimmed so that a
        // trailing space after the prefix does not decide the result.
        String[][] directions = {{"0", "Left"}, {"1", "Right"}, {"2", "Bottom"}, {"7", ""}};
        for (String[] pair : directions) {
            direction.setValue(pair[0]);
            assertEquals(("Bubbles come from: " + pair[1]).trim(), summary(screen, "bubble_direction").trim());
        }
        String[][] selections = {{"0", "Blue bubble"}, {"1", "White bubble"}, {"2", "Pale bubble"}, {"7", ""}};
        for (String[] pair : selections) {
            selection.setValue(pair[0]);
            assertEquals("Bubble: " + pair[1], summary(screen, "bubble_selection"));
        }
        // The stored int works as the index here: 0 gives Random through 3 for Big, and 4, past
        // the known sizes, gives an empty summary. Each value is written while the screen is open.
        String[] sizes = {"Random", "Small", "Medium", "Big", ""};
        for (int size = 0; size < sizes.length; size++) {
            prefs.edit().putInt("bubblesize", size).commit();
            assertEquals(sizes[size], summary(screen, "bubblesize"));
        }
    }

    @Test
    public void fishSpeedAndBubbleNumberReachTheWallpapersSettings() {
        open();
        // Written after opening, so this checks that changes made while the screen is open are
        // copied into the activity's static fields.
        prefs.edit().putInt("fishspeed", 80).putInt("bubblenumber", 7).commit();
        assertEquals(80, Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1);
        assertEquals(7, Aquarium_Live_Wallpaper_Settings_Activity.bubblecount);
    }

    @Test
    public void bannerLoadsOnlineAndItsPlaceIsGoneOffline() {
        FrameLayout banner = open().findViewById(R.id.add_bannerlayout);
        // The banner frame holds the AdView as its first child. The stub AdView keeps the request
        // passed to loadAd, so a non-null request shows that loading ran.
        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.banner_id), adView.getAdUnitId());
        assertEquals(320, adView.getAdSize().getWidth());
        assertTrue(adView.getAdRequest() != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the next activity opened sees no connection. That screen
        // hides ad_lay and adds no banner view.
        shadowOf(cm).setActiveNetworkInfo(null);
        Aquarium_Live_Wallpaper_Settings_Activity offline = open();
        assertEquals(View.GONE, offline.findViewById(R.id.ad_lay).getVisibility());
        assertEquals(0, ((FrameLayout) offline.findViewById(R.id.add_bannerlayout)).getChildCount());
    }

    @Test
    public void imageRowsOpenTheirPickers() {
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        click(screen, "clock_color");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ForeGroundSelection.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.requestCode);
        click(screen, "back_ground");
        picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BackGroundSelection.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2, picker.requestCode);
    }

    @Test
    public void sharingRowOpensAChooserForTheShareText() {
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        click(screen, "sharing");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT. Its text is the prefix string
        // followed directly by the content string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(screen.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(screen.getString(R.string.share_text_prefix) + screen.getString(R.string.share_text_content),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bubbleSelectionDialogShowsImagesAndStoresTheChoice() {
        // Stored value "1" should make the second row the checked one when the dialog opens.
        prefs.edit().putString("bubble_selection", "1").commit();
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        click(screen, "bubble_selection");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Expected colour of the pixel at (100, 100) in each row's bubble image, in row order for
        // values 0, 1 and 2.
        int[] colours = {0xff81d4fa, 0xffe1f5fe, 0xffb3e5fc};
        for (int i = 0; i < colours.length; i++) {
            View choice = choices.getAdapter().getView(i, null, choices);
            ImageView image = choice.findViewById(R.id.image);
            assertEquals(colours[i], ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(100, 100));
            assertEquals(i == 1, ((CheckedTextView) choice.findViewById(R.id.check)).isChecked());
        }
        // Picking position 2 should store "2", which reads as Pale bubble.
        choices.performItemClick(null, 2, 2);
        // ListPreference posts its dialog's dismissal to the decor view; that post never runs here.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the work the dismissal queued on the main looper. Only after that are the chosen
        // value stored and the summary updated.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", prefs.getString("bubble_selection", null));
        assertEquals("Bubble: Pale bubble", summary(screen, "bubble_selection"));
    }

    @Test
    public void movingASeekBarStoresItsValue() {
        Aquarium_Live_Wallpaper_Settings_Activity screen = open();
        ListView list = screen.getListView();
        // getChildAt counts only the rows on screen, so the adapter position is offset by the
        // first visible one. The bubblesize row must therefore be laid out.
        View row = list.getChildAt(row(screen, "bubblesize") - list.getFirstVisiblePosition());
        ((SeekBar) row.findViewById(R.id.seekbar)).setProgress(3);
        // setProgress still calls the seek bar's change listener, which stores 3 and turns the
        // summary to Big.
        assertEquals(3, prefs.getInt("bubblesize", -1));
        assertEquals("Big", summary(screen, "bubblesize"));
    }
}
