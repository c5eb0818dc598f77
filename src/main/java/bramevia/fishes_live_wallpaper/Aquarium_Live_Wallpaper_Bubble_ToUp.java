/*
 * Models one bubble sprite that keeps its own scaled copy of the bitmap it is given, travels in
 * one of three directions each time move is called, and wraps back in at a stored entry point once
 * it has fully left the screen. The constructor fixes the scale, speeds, drift offsets and wrap
 * bounds once. handleTouched shares the touched flag and bounceOffset with setTouched and
 * isTouched: each call pushes the sprite away from the touch and weakens the push, until the push
 * fades and the flag clears itself.
 */
package bramevia.fishes_live_wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

/**
 * Bubble sprite drawn from its own scaled copy of the given bitmap; move advances it each
 * frame and wraps it around the screen.
 */
public class Aquarium_Live_Wallpaper_Bubble_ToUp {
    private Bitmap bitmap;
    float scale;
    private float speedX, speedY;
    private float x, y, rawX, rawY;
    private boolean touched;
    private int width, height;
    private int heightBound, widthBound;
    private float yOffset, xOffset;
    private float bounceOffset;

    /**
     * Both speeds fall in [1, 4). Size 0 picks a random scale below 0.3, and any scale at or below
     * 0.01 becomes 0.1. Sizes 1 to 3 are fixed, and any other size leaves scale at 0.
     */
    public Aquarium_Live_Wallpaper_Bubble_ToUp(Bitmap bitmap, int hei, int wid, int size) {
        Random rand = new Random();
        this.speedX = rand.nextFloat() * 3 + 1;
        this.speedY = rand.nextFloat() * 3 + 1;
        if (size == 0) {
            this.scale = rand.nextFloat() * 0.3f;
            if (this.scale <= 0.01)
                this.scale = 0.1f;
        }
        else if (size == 3)
            this.scale = 0.3f;
        else if (size == 2)
            this.scale = 0.2f;
        else if (size == 1)
            this.scale = 0.1f;
        this.width = (int) (bitmap.getWidth() * scale);
        this.height = (int) (bitmap.getHeight() * scale);
        // Dimensions must be positive for createScaledBitmap, so a size that truncates to 0
        // (always the case when scale is 0) falls back to a quarter of the source, e.g. 100x80
        // becomes 25x20.
        if (this.width == 0 || this.height == 0) {
            this.width = bitmap.getWidth() / 4;
            this.height = bitmap.getHeight() / 4;
        }
        this.bitmap = Bitmap.createScaledBitmap(bitmap, this.width, this.height, true);
        // The entry point lies in the middle third of the screen, e.g. wid 900 gives rawX in [300,
        // 600).
        this.rawX = wid / 3 + (rand.nextFloat() * wid) / 3;
        this.x = rawX;
        this.rawY = hei / 3 + (rand.nextFloat() * hei) / 3;
        this.y = -this.bitmap.getHeight();
        // Adding the sprite size lets the sprite leave the screen completely before it wraps.
        heightBound = hei + this.bitmap.getHeight();
        widthBound = wid + this.bitmap.getWidth();
        bounceOffset = 8;
        touched = false;
        xOffset = rand.nextFloat() * 3;
        yOffset = rand.nextFloat() * 2;
        // This shifts [1.5, 3) to [-1.5, 0), so the sideways drift in mode 2 is in [-1.5, 1.5) and
        // can go either way.
        if (xOffset >= 1.5) {
            xOffset = xOffset - 3;
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bitmap, x, y, paint);

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getSpeedY() {
        return speedY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * Mode 0 moves right and mode 1 moves left, both drifting down by yOffset, and they wrap to
     * the opposite edge at height rawY. Mode 2 moves up, drifting sideways, and re-enters from
     * below at rawX. Any other mode does nothing.
     */
    public void move(int mode) {
        switch (mode) {
            case 0:
                x += speedX;
                y = y + yOffset;
                if (x >= widthBound) {
                    x = -bitmap.getWidth();
                    y = rawY;
                }
                break;
            case 1:
                x -= speedX;
                y = y + yOffset;

                if (x <= -bitmap.getWidth()) {
                    x = widthBound;
                    y = rawY;
                }
                break;
            case 2:
                y -= speedY;
                x = x + xOffset;

                if (y <= -bitmap.getHeight()) {
                    y = heightBound;
                    x = rawX;
                }
                break;
        }
    }

    /**
     * When the centre equals the touch coordinate, the sprite moves left or up.
     */
    public void handleTouched(float touchX, float touchY) {
        float xCenter = x + bitmap.getWidth() / 2.0f;
        float yCenter = y + bitmap.getHeight() / 2.0f;

        if (xCenter <= touchX) {
            x -= bounceOffset;
            if (yCenter <= touchY)
                y -= bounceOffset;
            else
                y += bounceOffset;
        } else {
            x += bounceOffset;
            if (yCenter <= touchY)
                y -= bounceOffset;
            else
                y += bounceOffset;
        }

        // The push decays by a factor of 0.9 per call. Starting at 8, it first drops below 1 after
        // 20 calls (8 × 0.9^20 ≈ 0.97), which resets it to 8 and clears touched.
        bounceOffset = (float) (bounceOffset * .9);
        if (bounceOffset < 1) {
            bounceOffset = 8;
            touched = false;
        }
    }

    public boolean isTouched() {
        return touched;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCount() {
        int bubbleCount;
        bubbleCount = Aquarium_Live_Wallpaper_Settings_Activity.bubblecount;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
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
