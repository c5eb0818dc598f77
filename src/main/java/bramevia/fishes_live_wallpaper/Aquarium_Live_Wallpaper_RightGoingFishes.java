/*
 * Models a fish that swims from left to right, cycling through its animation frames, and restarts
 * off the left edge at a random height after it leaves the right side. The frames list is kept by
 * reference, and setSize replaces its contents with scaled copies. Speed comes from the settings'
 * fishspeed1 and is reapplied on every wrap.
 */
package bramevia.fishes_live_wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class Aquarium_Live_Wallpaper_RightGoingFishes {
    private float  y , x;
    private float  speed, speedX;
    private ArrayList<Bitmap> frames;
    private int  woc, hoc;
    private int widthBound;
    private int index;

    public Aquarium_Live_Wallpaper_RightGoingFishes( Resources res, int width, int height, ArrayList<Bitmap> frames, int count) {




        index=0;

        this.hoc=height;
        this.woc=width;
        speed= this.speedX = Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/20+1;

        Random rand = new Random();

        this.frames = frames;
        this.y = rand.nextFloat() * height;

        // The wrap bound is computed once from the first frame's width at construction. setSize
        // does not change it.
        this.widthBound = width + frames.get(0).getWidth();

        // The start is off screen to the left, in (-woc - fish width, -fish width], so fish enter
        // at staggered times. woc must be positive for nextInt.
        this.x = -new Random().nextInt(woc) - Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth();
    }

    public void draw(Canvas canvas, Paint paint) {

        canvas.drawBitmap(frames.get(this.index), x, y, paint);

    }

    public Bitmap getBitmap() {
        return frames.get(0);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void move() {
        x += speed;

        // The reset discards any touch speed boost and picks a new random height.
        if (x >= widthBound ) {
            x = -frames.get(0).getWidth();
            speed = Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/20+1;
            y = new Random().nextFloat() * hoc;
            x = -new Random().nextInt(woc) - Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth();
        }


    }

    public void handleTouched() {
        int touchSpeed = 10;
        speed = touchSpeed;
    }



    /**
     * Sizes 0 to 30 select scales from 0.4 to 0.75, and anything else keeps 0.2. For example, size
     * 18 gives 0.65, so a 200x100 fishBitmap gives 130x65 frames.
     */
    public void setSize(int size){

        float scale = 0.2f;
        if(0 <= size && size <= 5)
            scale = 0.4f;
        else if(6<=size && size <= 10)
            scale = 0.45f;
        else if(11<=size && size <= 15)
            scale = 0.5f;
        else if(16<=size && size <= 20)
            scale = 0.65f;
        else if(21<=size && size <= 25)
            scale = 0.7f;
        else if(26<=size && size <= 30)
            scale = 0.75f;

        int width = (int) (Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth() * scale);
        int height = (int) (Aquarium_Live_Wallpaper_Service.fishBitmap.getHeight() * scale);

        if (width == 0 || height == 0) {
            width = Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth()/2;
            height = Aquarium_Live_Wallpaper_Service.fishBitmap.getHeight()/2;
        }

        ArrayList<Bitmap> scaledFrames = new ArrayList<Bitmap>();
        for (int i = 0; i < this.frames.size(); i++) {

            scaledFrames.add( Bitmap.createScaledBitmap(this.frames.get(i), width, height, true));
        }

        this.frames.clear();
        this.frames.addAll(scaledFrames);

    }

    public void setSpeed(){
    int fishspeed;
        // This uses /40 rather than /20, so a fishspeed1 of 80 gives 3 here but 5 after a wrap.
        fishspeed = (Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/40)+1;

        speed= fishspeed;
    }
    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
    /**
     * Advances the animation one frame, wrapping to 0 after the last frame.
     */
    public void updateFrame(){

        this.index++;

        if (this.index >= this.frames.size())
        {
            this.index=0;
        }
    }


}
