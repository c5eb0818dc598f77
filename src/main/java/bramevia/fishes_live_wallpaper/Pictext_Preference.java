/*
 * Preference row that shows an image and a text line. Callers assign mImage and title before the
 * row is bound. It stores no value of its own.
 */
package bramevia.fishes_live_wallpaper;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Pictext_Preference extends Preference {
    private ImageView imgV;
    private TextView textV;
    public int mImage;
    public String title;

    public Pictext_Preference(Context context) {
        super(context);
    }

    public Pictext_Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Pictext_Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    protected void onBindView(View view) {
        // The row layout must contain recommend_image and recommend_text. The current mImage and
        // title are applied on every bind.
        super.onBindView(view);
        imgV = view.findViewById(R.id.recommend_image);
        textV = view.findViewById(R.id.recommend_text);
        imgV.setImageResource(mImage);
        textV.setText(title);
    }
}
