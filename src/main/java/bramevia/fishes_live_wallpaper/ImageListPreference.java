/*
 * Extends ListPreference so its dialog shows an image beside each entry. The constructor turns a
 * string array of file-like resource paths, named by a styleable attribute, into drawable ids.
 * onPrepareDialogBuilder then hands these ids, with the index of the stored value, to
 * ImageArrayAdapter.
 */
package bramevia.fishes_live_wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ImageListPreference extends ListPreference {
    private int[] resourceIds = null;

    public ImageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
        // Takes the last index position of the styled attributes as the attribute holding the
        // string-array resource.
        int resourceId = attributes.getResourceId(attributes.getIndexCount() - 1, -1);

        Resources resources = context.getResources();
        String[] resourceNames = resources.getStringArray(resourceId);

        resourceIds = new int[resourceNames.length];

        for (int i = 0; i < resourceNames.length; i++) {
            // Keeps the text after the first '/' up to the last '.'. For example,
            // "res/drawable/fish.png" becomes "drawable/fish", which getIdentifier resolves as
            // type/name even with a null type. An entry without a later '.' makes substring throw,
            // and an unresolved name gives id 0.
            String resourceName = resourceNames[i].substring(resourceNames[i].indexOf('/') + 1, resourceNames[i].lastIndexOf('.'));
            resourceIds[i] = resources.getIdentifier(resourceName, null, context.getPackageName());
        }

        // Recycled only after every read from attributes is done.
        attributes.recycle();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        SharedPreferences settings = getSharedPreferences();
        // With nothing stored, "1" is looked up. A value not among the entries gives -1, so no row
        // is checked.
        int index = findIndexOfValue(settings.getString(getKey(), "1"));
        ImageArrayAdapter arrayAdapter = new ImageArrayAdapter(
                getContext(), R.layout.single_list_item, getEntries(), resourceIds, index);
        // The preference itself receives item clicks, through ListPreference's dialog click
        // handling.
        builder.setAdapter(arrayAdapter, this);
        super.onPrepareDialogBuilder(builder);
    }
}
