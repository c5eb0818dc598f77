/*
 * Shows the seven background drawables in a swipeable pager with a circle indicator, one inflated
 * page per image. onCreate fills the array, wires the adapter and indicator, then opens on the
 * page whose id matches Constants.backgroundId. The page adapter's click handler and onBackPressed
 * both end the activity with an "imageId" extra under result code 2.
 */
package bramevia.fishes_live_wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * Pager for picking a background image. A tap stores the choice in Constants.backgroundId and returns
 * it with result code 2.
 */
public class BackGroundSelection extends Activity {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    int imageIds[];
    CirclePageIndicator pagerIndicator;
    int clickedviewid;

    /**
     * Linear search of imageIds. An id that is not in the array, such as an unset value, falls
     * back to page 0.
     */
    private int getCurrentItem() {
        for (int i = 0; i < imageIds.length; i++) {
            if (imageIds[i] == Constants.backgroundId)
                return i;
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back returns the visible page without updating Constants.backgroundId. Only a tap updates
        // it.
        Intent returnIntent = new Intent();
        // The extra is the drawable id shown on the visible page, read through the pager's current
        // index.
        returnIntent.putExtra("imageId", imageIds[viewPager.getCurrentItem()]);

        setResult(2, returnIntent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clocks);

        // The array order sets the page order, and getCurrentItem and both result paths index into
        // it.
        imageIds = new int[]{R.drawable.forestbg1, R.drawable.forestbg2,
                R.drawable.forestbg3, R.drawable.forestbg4, R.drawable.forestbg5,
                R.drawable.forestbg6, R.drawable.forestbg7};

        viewPager = findViewById(R.id.pager);
        pagerAdapter = new ViewPagerAdapter(BackGroundSelection.this, imageIds);
        viewPager.setAdapter(pagerAdapter);

        pagerIndicator = findViewById(R.id.indicator);
        pagerIndicator.setViewPager(viewPager);
        // The start page is set after the adapter and indicator are attached, so the indicator
        // follows it.
        viewPager.setCurrentItem(getCurrentItem());
    }

    /**
     * Each page's inflated view is its own key object, which is why isViewFromObject compares by
     * identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflator;
        int[] imageIds;

        public ViewPagerAdapter(Context context, int[] imageIds) {
            this.context = context;
            this.imageIds = imageIds;
        }

        @Override
        public void destroyItem(ViewGroup containner, int position,
                                Object obj) {
            containner.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup containner, final int position) {
            inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflator.inflate(R.layout.viewpager_itembg, containner, false);
            ImageView imageview = itemView.findViewById(R.id.flag);
            imageview.setImageResource(imageIds[position]);
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each page's listener returns its own image
                    // even after other pages are created or destroyed.
                    Constants.backgroundId = imageIds[position];
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("imageId", imageIds[position]);
                    clickedviewid = v.getId();
                    setResult(2, returnIntent);
                    finish();
                }
            });
            // The page must be added to the container before it is returned. destroyItem removes
            // the same view later.
            containner.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }
    }
}
