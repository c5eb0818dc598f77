/*
 * Lets a grid view measure itself at full content height instead of the height its parent offers.
 * When the expanded flag is set, onMeasure asks the superclass for the largest allowed height and
 * copies the result into the layout params; otherwise measuring is left to GridView unchanged.
 */
package bramevia.fishes_live_wallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {


	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
    /**
     * Defaults to false, so the grid measures normally until setExpanded(true) is called;
     * setExpanded does not request a layout, so a change only applies at the next measure pass.
     */
    boolean expanded = false;
    
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }			
	
    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) 
    {
        if(isExpanded()) 
        {
            // Measure with the largest possible height so every row is laid out
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            // Storing the measured height in the layout params keeps the full height on later
            // layout passes; getLayoutParams() must not be null here, so the view needs params
            // before it is measured.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }	
}
