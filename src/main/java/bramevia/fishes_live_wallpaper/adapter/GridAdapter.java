/*
 * Supplies grid cells that show each AdsData entry's app name and an icon. The constructor caches
 * the display metrics, which getView uses to size each icon as a fraction of screen width. The
 * deviation value chosen at construction picks both that fraction and the fallback drawables. When
 * the first entry has a phone icon path, each cell loads its own entry's path as a URI; otherwise
 * cells use bundled drawables picked by position.
 */
package bramevia.fishes_live_wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bramevia.fishes_live_wallpaper.R;
import bramevia.fishes_live_wallpaper.data.AdsData;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter
{
		private ArrayList<AdsData> dataArrayList;
		private Context context;
		/**
		 * Layout mode: 0 gives quarter-width icons with the tilt animation, while 1 and 2 give
		 * sixth-width icons with different fallback images; any other value leaves icon size and
		 * image as they were.
		 */
		private int deviation;
		DisplayMetrics displayMetrics;
		
		

		public GridAdapter(Context context , ArrayList<AdsData> dataArrayList,int deviation)
		{
			this.context=context;
			this.dataArrayList=dataArrayList;
			this.deviation = deviation;
			
			WindowManager localWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			
			displayMetrics = new DisplayMetrics();
			// Metrics are read once here, so icon sizes follow the screen width at construction
			// and do not update if the display changes while this adapter is alive.
			localWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
		}

		
		@Override
		public int getCount() 
		{
			return dataArrayList.size();
		}

		@Override
		public Object getItem(int position) 
		{

			// Always null; callers needing the data must use the list passed to the constructor,
			// which is what getView reads.
			return null;
		}

		@Override
		public long getItemId(int position)
		{

			// Every item reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Loaded on every call but only attached in the deviation 0 branch.
			Animation animTranslate = AnimationUtils.loadAnimation(context, R.anim.rtilt);
			
			
			// convertView is reused when given, so any icon property not set below keeps the value
			// from the row that last used this view.
			if(convertView==null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				convertView=inflater.inflate(R.layout.grid_item,parent,false);
			}
			
			TextView tv = convertView.findViewById(R.id.grid_text);
			ImageView imageView = convertView.findViewById(R.id.grid_image);
			
			tv.setText(dataArrayList.get(position).getAppName());
			tv.setGravity(Gravity.CENTER);
			
			if(deviation==0)
			{
				// A quarter of the screen width, e.g. a 1080 px wide screen gives 270 by 270 px
				// icons.
				imageView.getLayoutParams().width=displayMetrics.widthPixels/4;
				imageView.getLayoutParams().height=displayMetrics.widthPixels/4;
				
				imageView.setAnimation(animTranslate);

				// Only the first entry's path decides the image source for every row; an empty
				// list never reaches here because getCount is then zero.
				if(dataArrayList.get(0).getPhonePathForAppIcon() != null )
				{
					try
					{
						// Parse or load failures, including a null path in a later entry, are
						// caught and logged, so that cell keeps its previous image instead of
						// crashing the grid.
						Uri pathforIcon= Uri.parse(dataArrayList.get(position).getPhonePathForAppIcon());
						if(pathforIcon !=null)
							imageView.setImageURI(pathforIcon);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					
					// Positions 0 through 8 share one drawable; later positions get no new image.
					if( position == 0 || position == 1 || position  == 2 || position  == 3 || position  == 4 || position  == 5 || position  == 6 || position  == 7 || position  == 8 )
						imageView.setImageResource(R.drawable.ss5);						
					
				}
				
			}
			else if(deviation == 1)
			{
				// One sixth of the screen width, e.g. 1080 px gives 180 px icons.
				imageView.getLayoutParams().width=displayMetrics.widthPixels/6;
				imageView.getLayoutParams().height=displayMetrics.widthPixels/6;

				if(dataArrayList.get(0).getPhonePathForAppIcon() != null )
				{
					try
					{
						Uri pathforIcon= Uri.parse(dataArrayList.get(position).getPhonePathForAppIcon());
						if(pathforIcon !=null)
							imageView.setImageURI(pathforIcon);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					
					// Only positions 0 to 5 have fallback drawables; higher positions get no new
					// image.
					if( position == 0 )
						imageView.setImageResource(R.drawable.ll1);
					else if( position == 1 )
						imageView.setImageResource(R.drawable.ll2);
					else if( position == 2 )
						imageView.setImageResource(R.drawable.ll3);
					else if( position == 3 )
						imageView.setImageResource(R.drawable.ll4);
					else if( position == 4 )
						imageView.setImageResource(R.drawable.ll5);
					else if( position == 5 )
						imageView.setImageResource(R.drawable.ll6);
					
				}
				
			}
			else if(deviation == 2)
			{
				
				imageView.getLayoutParams().width=displayMetrics.widthPixels/6;
				imageView.getLayoutParams().height=displayMetrics.widthPixels/6;

				if(dataArrayList.get(0).getPhonePathForAppIcon() != null )
				{
					try
					{
						Uri pathforIcon= Uri.parse(dataArrayList.get(position).getPhonePathForAppIcon());
						if(pathforIcon !=null)
							imageView.setImageURI(pathforIcon);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					
					// Same position mapping as above but with a different drawable set.
					if( position == 0 )
						imageView.setImageResource(R.drawable.ss1);
					else if( position == 1 )
						imageView.setImageResource(R.drawable.ss2);
					else if( position == 2 )
						imageView.setImageResource(R.drawable.ll1);
					else if( position == 3 )
						imageView.setImageResource(R.drawable.ss3);
					else if( position == 4 )
						imageView.setImageResource(R.drawable.ss5);
					else if( position == 5 )
						imageView.setImageResource(R.drawable.ss6);
					
				}
				
			}
			
			return convertView;
		}

	
}
