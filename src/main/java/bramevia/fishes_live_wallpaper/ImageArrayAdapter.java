/*
 * Builds dialog rows, each with an image and a checkable label, from parallel arrays of labels and
 * image ids. index marks the preselected row. ImageListPreference creates it for its dialog.
 */
package bramevia.fishes_live_wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ImageArrayAdapter extends ArrayAdapter<CharSequence> {
    private int index = 0;
    private int[] resourceIds = null;

    public ImageArrayAdapter(Context context, int resource, CharSequence[] objects, int[] resourceIds, int index) {
        super(context, resource, objects);
        this.index = index;
        this.resourceIds = resourceIds;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, or the cast fails. A fresh row is inflated on every
        // call and convertView is ignored.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        View itemView = inflater.inflate(R.layout.radiobtn_list_item, parent, false);

        ImageView imageView = itemView.findViewById(R.id.image);
        // resourceIds needs an entry for every label position.
        imageView.setImageResource(resourceIds[position]);

        CheckedTextView checkedTextView = itemView.findViewById(R.id.check);
        checkedTextView.setText(getItem(position));
        // Since every row is new, only the row at index is checked. An index of -1 checks none.
        if (position == index) {
            checkedTextView.setChecked(true);
        }
        return itemView;
    }
}
