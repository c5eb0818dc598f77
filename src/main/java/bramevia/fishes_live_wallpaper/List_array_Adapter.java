/*
 * Builds list rows that pair a title with an image, taking both from parallel arrays by the same
 * position.
 */
package bramevia.fishes_live_wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class List_array_Adapter extends ArrayAdapter<String> {
    private final Activity context;
    private final Integer[] imageId;
    private final String[] web;

    public List_array_Adapter(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.single_list_item, web);
        this.context = context;
        this.web = web;
        this.imageId = imageId;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // With a null root, the attach flag has no effect, and the row is returned unattached and
        // freshly inflated on each call.
        View rowView = inflater.inflate(R.layout.single_list_item, null, true);

        TextView txtTitle = rowView.findViewById(R.id.txt);
        ImageView imageView = rowView.findViewById(R.id.img);
        txtTitle.setText(web[position]);
        // Auto-unboxing throws on a null entry, and imageId must be at least as long as web.
        imageView.setImageResource(imageId[position]);
        return rowView;
    }
}
