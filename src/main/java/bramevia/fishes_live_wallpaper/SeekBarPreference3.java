/*
 * Binds a SeekBar in R.layout.seekbar_preference to an int preference. The constructor reads
 * android:max, or 100 when it is absent. onSetInitialValue either loads the stored value or stores
 * the default, onBindView pushes the max and the value into the bar, and onProgressChanged saves
 * each change that the change listener accepts.
 */
package bramevia.fishes_live_wallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A row with a SeekBar from 0 to android:max that stores its position as an int under its key.
 */
public class SeekBarPreference3 extends Preference implements SeekBar.OnSeekBarChangeListener {
    private final int mMax;
    private int mValue;

    public SeekBarPreference3(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
        // Index 0 refers to the only attribute in the array passed just above.
        mMax = a.getInt(0, 100);
        a.recycle();
        setLayoutResource(R.layout.seekbar_preference);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current mValue (0 on a new object) is the fallback if nothing is
        // stored yet.
        mValue = restorePersistedValue ? getPersistedInt(mValue) : (Integer) defaultValue;
        if (!restorePersistedValue) {
            persistInt(mValue);
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = view.findViewById(R.id.seekbar);
        // The listener is detached first so that setProgress does not call back into
        // onProgressChanged and persist the value that is only being displayed.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(mMax);
        seekBar.setProgress(mValue);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // If a change listener returns false, mValue and the stored int stay as they were, while
        // the bar still shows the new position.
        if (callChangeListener(progress)) {
            mValue = progress;
            persistInt(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
