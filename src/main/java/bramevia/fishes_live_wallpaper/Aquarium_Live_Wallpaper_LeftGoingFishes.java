/*
 * Models a fish that swims from right to left, cycling through animation frames, and re-enters off
 * the right edge at a random height once it has passed the left edge. The frames list passed in is
 * kept by reference, so setSize replaces its contents in place. Speed comes from the settings'
 * fishspeed1. handleTouched raises the speed until the next wrap or setSpeed call resets it.
 */
package bramevia.fishes_live_wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class Aquarium_Live_Wallpaper_LeftGoingFishes {


    private float  y , x;
    private float  speed, speedX;
    private ArrayList<Bitmap> frames;
    private boolean touched;
    private int  woc, hoc;
    private int fishIndex;

    public Aquarium_Live_Wallpaper_LeftGoingFishes( Resources res, int width, int height, ArrayList<Bitmap> frames, int count ) {



        Random rand = new Random();

        // For example, a fishspeed1 of 100 gives 100/20+1 = 6 pixels per move.
        speed= this.speedX =Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/20+1;

        this.woc = width;
        this.hoc =height;

        this.frames = frames;


        this.y = rand.nextFloat() * height;
        // The start lies off screen to the right, in [width + fish width, 1.5·width + fish width).
        // nextInt needs width/2 to be positive, so width must be at least 2.
        this.x = rand.nextInt(width/2) + width +Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth();


    }



    public void draw(Canvas canvas, Paint paint) {

        canvas.drawBitmap(frames.get(fishIndex), x, y, paint);

    }

    public Bitmap getBitmap() {
        return frames.get(0);
    }

    public float getSpeedY() {
        // This returns speedX, which only the constructor and setSpeedY set. The speed used by
        // move is a separate field.
        return speedX;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void move() {
        x -= speed;

        // The wrap test uses the shared fishBitmap width, not the current frame's width. The reset
        // also ends any touch speed boost.
        if (x <= -Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth()) {
            speed = Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/20+1;
            x = new Random().nextInt(woc / 2) + woc + Aquarium_Live_Wallpaper_Service.fishBitmap.getWidth();
            y = new Random().nextFloat() * hoc;

        }
    }

    public void handleTouched() {
        int touchSpeed = 10;
        speed = touchSpeed;
    }

    public boolean isTouched() {
        return touched;
    }



    /**
     * Sizes 0 to 30 map to scales from 0.4 to 0.75, and any other size keeps 0.2. The scale
     * applies to fishBitmap's size, so every frame ends up the same size, e.g. 200x100 at size 12
     * becomes 100x50.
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
        // This divides by 40, unlike the /20 in the constructor and move, e.g. a fishspeed1 of 100
        // gives 3.
        fishspeed = (Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1/40)+1;

        speed= fishspeed;
    }

    public void setSpeedY(float speedX) {
        this.speedX = speedX;
    }
    public void updateFrame(){

        fishIndex++;
        if (fishIndex >= frames.size())
        {
            fishIndex=0;
        }

    }
    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
