/*
 * Runs an animated aquarium wallpaper. The service hands Android a WallpaperEngine, which decodes
 * scaled background, foreground, bubble and fish-frame bitmaps, then redraws the scene from a
 * Handler loop. onSurfaceCreated reads the canvas size and posts the first DRAW_MSG; each
 * drawPaper call posts the next one after its frame is shown, so removing DRAW_MSG stops the loop.
 * Fish and bubble counts, sizes and speeds come from static fields of
 * Aquarium_Live_Wallpaper_Settings_Activity, read on every frame, while preference changes arrive
 * through onSharedPreferenceChanged. Touches pass through a GestureDetector into onDown, which
 * flags fish and bubbles near the finger, and a double tap can open the settings screen.
 */
package bramevia.fishes_live_wallpaper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds the newest engine and the last decoded background and foreground bitmaps. onCreateEngine
 * replaces myEngine on every call, so only the latest engine is referenced here.
 */
public class Aquarium_Live_Wallpaper_Service extends WallpaperService {
	/**
	 * Written by updateBackground. The engine draws from its own currentBackgroundBitmap, which
	 * points to this same bitmap after each update.
	 */
	private Bitmap cachedBackground;
	/**
	 * Static reference frame decoded in the engine's onCreate. setSize derives fishWidth and
	 * fishHeight from its dimensions, so it must be assigned before setSize runs.
	 */
	public static Bitmap fishBitmap;
	private WallpaperEngine myEngine;
	private Bitmap cachedLayer;

	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Android may ask for several engines, for example for a preview. Each call builds a fresh one
	 * and overwrites the field.
	 */
	public WallpaperService.Engine onCreateEngine() {
		myEngine = new WallpaperEngine();
		return myEngine;
	}

	/**
	 * Only drops the engine reference. The draw loop is stopped in the engine's own onDestroy and
	 * onSurfaceDestroyed.
	 */
	public void onDestroy() {
		myEngine = null;
		super.onDestroy();
	}

	/**
	 * Owns all drawing state and plays three roles: a wallpaper Engine for surface and visibility
	 * callbacks, a gesture listener for touches, and a preference listener for settings changes.
	 */
	@SuppressLint("NewApi")
	private class WallpaperEngine extends WallpaperService.Engine implements
			GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
			SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * The only message code the handler reacts to. Sending and removal both use it, so
		 * removeMessages(DRAW_MSG) cancels the pending frame.
		 */
		private static final int DRAW_MSG = 0;

		/**
		 * Passed unchanged to each new bubble. It comes from the "bubblesize" preference.
		 */
		int bubbleSize;
		AlphaAnimation alphaAnimation;
		/**
		 * touchFishEnabled gates the fish hit-tests in onDown. touchBubbleEnabled gates bubble
		 * spawning and drawing in drawPaper as well as bubble touches in onDown.
		 */
		boolean touchFishEnabled;
		boolean touchBubbleEnabled;

		/**
		 * Canvas size captured in onSurfaceCreated. Every fish and bubble receives the values
		 * current at its creation, and onSurfaceChanged does not update them.
		 */
		private int heightOfCanvas;

		private Bitmap currentBackgroundBitmap;

		/**
		 * Foreground image, drawn between the middle fish groups when foregroundEnabled is set.
		 * updateForeground replaces it.
		 */
		private Bitmap layerBitmap;
		/**
		 * Scratch references that drawPaper and onDown reassign before each use for the fish
		 * currently being handled.
		 */
		private Aquarium_Live_Wallpaper_RightGoingFishes tempRightfish;
		private Aquarium_Live_Wallpaper_LeftGoingFishes tempLeftfish;

		private String bubbledirection;
		/**
		 * Integer form of bubbledirection, handed to each untouched bubble's move on every frame.
		 * Integer.parseInt throws NumberFormatException if the stored string is not numeric.
		 */
		private int movevalue;
		/**
		 * The values "0", "1" and "2" pick bubble1, bubble2 or bubble3 for new bubbles. Any other
		 * value falls back to bubble1.
		 */
		private String bubbleselection;

		private Bitmap bubble1;
		private Bitmap bubble2;
		private Bitmap bubble3;

		private int widthOfCanvas;

		private String backgroundFlag;

		/**
		 * Display size from DisplayMetrics. It is set in the constructor before any decode because
		 * computeScaleFactor reads it. drawPaper also uses the width to turn pageOffset into
		 * pixels and the height to place the foreground.
		 */
		private int mDisplayWidth;
		private int mDisplayHeight;
		private String foregroundFlag;

		private Paint paint;

		/**
		 * Frame counter cycling from 0 to 9999. onCreate sets it to -1, so the first drawPaper
		 * call sees 0, which passes every modulo test and spawns at once.
		 */
		private int count;
		boolean doubleTapEnabled;
		private GestureDetector detector;
		float pageOffset;

		/**
		 * Coordinates of the latest onDown, or -1 before the first touch. Touched bubbles follow
		 * this point through handleTouched in drawPaper.
		 */
		private float touchX;
		private float touchY;
		/**
		 * The common size that every fish frame is scaled to in getScaledBitmaps. setSize computes
		 * it.
		 */
		private int fishWidth;
		private int fishHeight;
		/**
		 * Created in onCreate, so drawPaper and onDown rely on onCreate having run. It is emptied
		 * when the bubble look, direction or size preferences change.
		 */
		private ArrayList<Aquarium_Live_Wallpaper_Bubble_ToUp> bubbleList;
		/**
		 * Drawable ids of each group's animation frames, in order. getScaledBitmaps turns each
		 * array into the fish*Bitmaps list with the matching number and direction.
		 */
		private int[] fishR1Ids;
		private int[] fishR2Ids;
		private int[] fishR3Ids;
		private int[] fishR4Ids;
		private int[] fishl1Ids;
		private int[] fishl2Ids;
		private int[] fishl3Ids;
		private int[] fishl4Ids;
		boolean foregroundEnabled;

		/**
		 * Four right-moving and four left-moving fish groups. Each list grows toward its fishCount
		 * setting in drawPaper and shares the frames of the bitmap list with the same number and
		 * direction.
		 */
		private ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes> fishesRightList1 = new ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes> fishesRightList2 = new ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes> fishesRightList3 = new ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes> fishesRightList4 = new ArrayList<Aquarium_Live_Wallpaper_RightGoingFishes>();
		/**
		 * onCreate replaces every bitmap list wholesale, so these empty initial lists only exist
		 * until then.
		 */
		private ArrayList<Bitmap> fishR1Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishR2Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishR3Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishR4Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes> fishesLeftList1 = new ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes> fishesLeftList2 = new ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes> fishesLeftList3 = new ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes>();
		private ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes> fishesLeftList4 = new ArrayList<Aquarium_Live_Wallpaper_LeftGoingFishes>();
		private ArrayList<Bitmap> fishL1Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishL2Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishL3Bitmaps = new ArrayList<Bitmap>();
		private ArrayList<Bitmap> fishL4Bitmaps = new ArrayList<Bitmap>();

		/**
		 * Runs drawPaper on the thread that built the engine whenever DRAW_MSG arrives. A
		 * NullPointerException from the first attempt leads to one more drawPaper call; an
		 * exception from that second call is not caught.
		 */
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
			@SuppressLint("HandlerLeak")
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == DRAW_MSG) {
					try {
						drawPaper();
					} catch (NullPointerException e) {
						drawPaper();
					}
				}
			}
		};

		/**
		 * Captures the display size first, because decodeSampledBitmapFromResource scales through
		 * computeScaleFactor, which reads it. It then decodes the default background and
		 * foreground.
		 */
		WallpaperEngine() {
			DisplayMetrics localDisplayMetrics = getResources()
					.getDisplayMetrics();
			mDisplayWidth = localDisplayMetrics.widthPixels;
			mDisplayHeight = localDisplayMetrics.heightPixels;
			currentBackgroundBitmap = decodeSampledBitmapFromResource(
					getResources(), R.drawable.forestbg1);
			layerBitmap = decodeSampledBitmapFromResource(getResources(),
					R.drawable.fg1);
			// Rescales the background to its own size. If that runs out of memory,
			// getResizedBitmap is used with the same size, and an OutOfMemoryError there is not
			// caught.
			try {
				currentBackgroundBitmap = Bitmap
						.createScaledBitmap(currentBackgroundBitmap,
								currentBackgroundBitmap.getWidth(),
								currentBackgroundBitmap.getHeight(), true);
			} catch (OutOfMemoryError o) {
				currentBackgroundBitmap = getResizedBitmap(
						currentBackgroundBitmap,
						currentBackgroundBitmap.getWidth(),
						currentBackgroundBitmap.getHeight());
			}
		}

		/**
		 * Runs when the "bubblenumber" preference changes and calls setCount on each existing
		 * bubble. The list is not resized here: drawPaper caps drawing at bubblecount and adds one
		 * bubble per frame up to it.
		 */
		private void bubbleCount() {
			for (Aquarium_Live_Wallpaper_Bubble_ToUp bubble : bubbleList)
				bubble.setCount();
		}

		/**
		 * Reapplies the static fishSize to every fish in all eight lists. The shared frame bitmaps
		 * built by getScaledBitmaps are not rebuilt.
		 */
		private void changeFishSize() {
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList1)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList2)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList3)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList4)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList1)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList2)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList3)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList4)
				f.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
		}

		/**
		 * Asks every fish in all eight lists to recompute its speed. It is called right after
		 * onSharedPreferenceChanged stores the new fishspeed1.
		 */
		private void changeFishSpeeds() {
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList1)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList2)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList3)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_RightGoingFishes f : fishesRightList4)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList1)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList2)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList3)
				f.setSpeed();
			for (Aquarium_Live_Wallpaper_LeftGoingFishes f : fishesLeftList4)
				f.setSpeed();
		}

		/**
		 * Produces one frame: advance count, spawn missing fish and bubbles, then lock the canvas
		 * and paint back to front. The order is background, right 1, left 3, right 2, left 2,
		 * bubbles, foreground, then right 3, left 4, right 4 and left 1, so the last four groups
		 * appear over the foreground. Each group loop stops at min(setting, list size), so
		 * lowering a count hides extra fish without removing them, and raising it again shows them
		 * at once.
		 */
		private void drawPaper() {
			// Wraps the counter so the modulo tests stay in range. For example, 9999 becomes 10000
			// and is reset to 0 in the same call.
			this.count += 1;
			if (this.count >= 10000)
				this.count = 0;
			Canvas localCanvas = null;
			// one new fish per list every fifth frame until the configured count is reached
			if ((this.fishesRightList1.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountr1)
					&& (this.count % 5 == 0)) {
				this.tempRightfish = new Aquarium_Live_Wallpaper_RightGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishR1Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesRightList1.add(this.tempRightfish);
			}
			if ((this.fishesLeftList1.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountl1)
					&& (this.count % 5 == 0)) {
				this.tempLeftfish = new Aquarium_Live_Wallpaper_LeftGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishL1Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesLeftList1.add(this.tempLeftfish);
			}
			if ((this.fishesRightList2.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountr2)
					&& (this.count % 5 == 0)) {
				this.tempRightfish = new Aquarium_Live_Wallpaper_RightGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishR2Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesRightList2.add(this.tempRightfish);
			}
			if ((this.fishesLeftList2.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountl2)
					&& (this.count % 5 == 0)) {
				this.tempLeftfish = new Aquarium_Live_Wallpaper_LeftGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishL2Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesLeftList2.add(this.tempLeftfish);
			}
			if ((this.fishesRightList3.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountr3)
					&& (this.count % 5 == 0)) {
				this.tempRightfish = new Aquarium_Live_Wallpaper_RightGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishR3Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesRightList3.add(this.tempRightfish);
			}
			if ((this.fishesLeftList3.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountl3)
					&& (this.count % 5 == 0)) {
				this.tempLeftfish = new Aquarium_Live_Wallpaper_LeftGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishL3Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesLeftList3.add(this.tempLeftfish);
			}
			if ((this.fishesRightList4.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountr4)
					&& (this.count % 5 == 0)) {
				this.tempRightfish = new Aquarium_Live_Wallpaper_RightGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishR4Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesRightList4.add(this.tempRightfish);
			}
			if ((this.fishesLeftList4.size() < Aquarium_Live_Wallpaper_Settings_Activity.fishCountl4)
					&& (this.count % 5 == 0)) {
				this.tempLeftfish = new Aquarium_Live_Wallpaper_LeftGoingFishes(
						getResources(), this.widthOfCanvas,
						this.heightOfCanvas, this.fishL4Bitmaps,
						Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
				this.fishesLeftList4.add(this.tempLeftfish);
			}
			// Bubbles spawn one per frame, not every fifth frame, until bubblecount is reached.
			// With bubblecount 10, the list is full after ten frames.
			if ((this.touchBubbleEnabled)
					&& (this.bubbleList.size() < Aquarium_Live_Wallpaper_Settings_Activity.bubblecount)) {

				Bitmap localBitmap = bubble1;
				if (bubbleselection.equals("0"))
					localBitmap = bubble1;
				else if (bubbleselection.equals("1"))
					localBitmap = bubble2;
				else if (bubbleselection.equals("2"))
					localBitmap = bubble3;
				Aquarium_Live_Wallpaper_Bubble_ToUp bubble = new Aquarium_Live_Wallpaper_Bubble_ToUp(
						localBitmap, this.heightOfCanvas, this.widthOfCanvas,
						bubbleSize);
				this.bubbleList.add(bubble);
			}
			try {
				// lockCanvas can return null. The NullPointerException that drawPaint then throws
				// is caught by the catch below, not by the handler's retry.
				localCanvas = getSurfaceHolder().lockCanvas();
				// A fresh Paint with smoothing flags is built each frame and passed to every
				// sprite's draw. drawPaint with it fills the whole canvas with its default black
				// before the background goes down.
				Paint localPaint = new Paint();
				localPaint.setAntiAlias(true);
				localPaint.setFilterBitmap(true);
				localPaint.setDither(true);
				localCanvas.drawPaint(localPaint);
				// The background x runs from -mDisplayWidth at pageOffset 0 to 0 at pageOffset 1.
				// On a 1080-pixel-wide display at offset 0.5, it is drawn at x = -540.
				localCanvas.drawBitmap(currentBackgroundBitmap,
						(pageOffset - 1.0f) * mDisplayWidth, 0, null);
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountr1, fishesRightList1.size()); i++) {
					tempRightfish = fishesRightList1.get(i);
					// The animation frame advances only when count is a multiple of frameRate,
					// while move runs on every call; frameRate 3 changes the picture every third
					// frame. A frameRate of 0 throws ArithmeticException, which the catch below
					// logs, ending the frame there.
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempRightfish.updateFrame();
					}
					tempRightfish.move();
					tempRightfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountl3, fishesLeftList3.size()); i++) {
					tempLeftfish = fishesLeftList3.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempLeftfish.updateFrame();
					}
					tempLeftfish.move();
					tempLeftfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountr2, fishesRightList2.size()); i++) {
					tempRightfish = fishesRightList2.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempRightfish.updateFrame();
					}
					tempRightfish.move();
					tempRightfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountl2, fishesLeftList2.size()); i++) {
					tempLeftfish = fishesLeftList2.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempLeftfish.updateFrame();
					}
					tempLeftfish.move();
					tempLeftfish.draw(localCanvas, localPaint);
				}
				// When bubbles are off, none are moved or drawn, but the bubbles already in the
				// list are kept.
				if (touchBubbleEnabled) {

					int min = Math.min(
							Aquarium_Live_Wallpaper_Settings_Activity.bubblecount,
							bubbleList.size());
					for (int i = 0; i < min; i++) {
						Aquarium_Live_Wallpaper_Bubble_ToUp bubble = bubbleList
								.get(i);
						// A touched bubble is positioned from the last touch point instead of
						// drifting by movevalue.
						if (bubble.isTouched()) {
							bubble.handleTouched(this.touchX, this.touchY);
						} else {
							bubble.move(movevalue);
						}
						bubble.draw(localCanvas, localPaint);
					}

				}
				if (foregroundEnabled) {

					// The foreground slides opposite to the page at x = -mDisplayWidth *
					// pageOffset, for example -540 at offset 0.5 on a 1080-pixel display. It
					// starts one ninth of the display height down, such as y = 213 on a
					// 1920-pixel-tall display, using integer division.
					localCanvas.drawBitmap(layerBitmap, -mDisplayWidth
							* pageOffset, mDisplayHeight
							/ 9, null);
					localCanvas.save();
					localCanvas.restore();

				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountr3, fishesRightList3.size()); i++) {
					tempRightfish = fishesRightList3.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempRightfish.updateFrame();
					}
					tempRightfish.move();
					tempRightfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountl4, fishesLeftList4.size()); i++) {
					tempLeftfish = fishesLeftList4.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempLeftfish.updateFrame();
					}
					tempLeftfish.move();
					tempLeftfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountr4, fishesRightList4.size()); i++) {
					tempRightfish = fishesRightList4.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempRightfish.updateFrame();
					}
					tempRightfish.move();
					tempRightfish.draw(localCanvas, localPaint);
				}
				for (int i = 0; i < Math.min(Aquarium_Live_Wallpaper_Settings_Activity.fishCountl1, fishesLeftList1.size()); i++) {
					tempLeftfish = fishesLeftList1.get(i);
					if (this.count
							% Aquarium_Live_Wallpaper_Settings_Activity.frameRate == 0) {
						tempLeftfish.updateFrame();
					}
					tempLeftfish.move();
					tempLeftfish.draw(localCanvas, localPaint);
				}

			} catch (Exception e) {
				// Any failure while drawing is only logged. The canvas is still released in the
				// finally block.
				e.printStackTrace();

			} finally {
				// The next frame is scheduled only after a canvas was locked and posted. If
				// lockCanvas fails or returns null, the loop stops until onSurfaceCreated sends a
				// new message.
				if (localCanvas != null)
					try {
						getSurfaceHolder().unlockCanvasAndPost(localCanvas);
						mHandler.sendEmptyMessageDelayed(DRAW_MSG, 1);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
			}
		}

		/**
		 * Decodes each id at full resolution, then scales it to fishWidth x fishHeight, so setSize
		 * must run first. Repeated ids yield separate bitmaps: fishR3Ids' 20 entries give 20
		 * bitmaps from 10 drawables, kept in id order.
		 */
		private ArrayList<Bitmap> getScaledBitmaps(int[] fishIds) {
			ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
			for (int fishId : fishIds) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						fishId);
				bitmap = Bitmap.createScaledBitmap(bitmap, fishWidth,
						fishHeight, true);
				arrayList.add(bitmap);
			}
			return arrayList;
		}

		/**
		 * Decodes the resource in Constants.backgroundId, scaled by decodeSampledBitmapFromResource.
		 * It is stored both in the service-level cachedBackground and in this engine.
		 */
		private void updateBackground() {
			cachedBackground = decodeSampledBitmapFromResource(getResources(),
					Constants.backgroundId);
			currentBackgroundBitmap = cachedBackground;
		}

		/**
		 * Same as updateBackground for the foreground, using Constants.foregroundId and
		 * cachedLayer.
		 */
		private void updateForeground() {

			cachedLayer = decodeSampledBitmapFromResource(getResources(),
					Constants.foregroundId);
			layerBitmap = cachedLayer;
		}

		/**
		 * Picks a factor that fills the display height, then widens it so the image spans at least
		 * twice the display width, the range drawPaper's background offset covers. A 1000x1000
		 * image on a 1080x1920 display first gets 1.92; 1920 is below 2160, so the factor becomes
		 * 2.16. The options argument is not read.
		 */
		float computeScaleFactor(BitmapFactory.Options options,
				int width, int height) {
			float f = (float) mDisplayHeight / height;
			if (f * width < this.mDisplayWidth * 2)
				f = this.mDisplayWidth * 2 / (float) width;
			return f;
		}

		/**
		 * First decodes bounds only, to learn the source size. It then computes the target size
		 * with computeScaleFactor, decodes the full image and scales it. A 1000x1000 source on a
		 * 1080x1920 display ends up 2160x2160. An OutOfMemoryError during the full decode falls
		 * back to setBitmapOptions, starting at sample size 1.
		 */
		public Bitmap decodeSampledBitmapFromResource(Resources resources,
				int resId) {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeResource(resources, resId,
						localOptions);
			} catch (OutOfMemoryError o) {
				setBitmapOptions(resources, resId, 1);
			}
			int height = localOptions.outHeight;
			int width = localOptions.outWidth;
			float f = computeScaleFactor(localOptions, width, height);
			int scaledWidth = (int) (width * f);
			int scaledHeight = (int) (height * f);
			BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
			// inPurgeable and inInputShareable let older Android releases reclaim the decoded
			// pixels under memory pressure. Later releases ignore both flags.
			localOptions2.inDither = false;
			localOptions2.inPurgeable = true;
			localOptions2.inInputShareable = true;
			Bitmap localBitmap = null;
			try {
				localBitmap = BitmapFactory.decodeResource(resources,
						resId, localOptions2);

			} catch (OutOfMemoryError o) {

				localBitmap = setBitmapOptions(resources, resId, 1);
			}
			// When the scaled copy runs out of memory, getResizedBitmap's copy is returned
			// instead: it fits the target and is never larger than the source, so an upscale
			// keeps the source size. An OutOfMemoryError thrown inside getResizedBitmap is not
			// caught here and leaves the method.
			try {
				return Bitmap.createScaledBitmap(localBitmap,
						scaledWidth, scaledHeight, false);
			} catch (OutOfMemoryError o) {
				return getResizedBitmap(localBitmap, scaledWidth,
						scaledHeight);
			}

		}

		/**
		 * Fits within the target while keeping the aspect ratio, truncating to int. For 800x600
		 * into 400x400: width 800 exceeds 400, so height becomes 300; 300 does not exceed 400, so
		 * the result is 400x300.
		 */
		public Bitmap getResizedBitmap(Bitmap bitmap, float newWidth,
				float newHeight) {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();

			// fit inside newWidth x newHeight while keeping the aspect ratio
			if (width > newWidth) {
				height *= newWidth / width;
			} else {
				newWidth = width;
			}

			// This check can shrink the width again. For 600x900 into 400x400, the first step
			// gives height 600; since 600 exceeds 400, the width becomes 400 * 400/600, about 266,
			// for a 266x400 result.
			if (height > newHeight) {
				newWidth *= newHeight / height;
			} else {
				newHeight = height;
			}

			Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap,
					(int) newWidth, (int) newHeight, true);
			return resizedBitmap;

		}

		public void handleScroll(float distanceX, float distanceY) {

		}

		/**
		 * Sets up everything that does not need the surface: touch delivery, bubble bitmaps, the
		 * gesture detector, preference values and all fish frames. At the end, fishBitmap is
		 * decoded before setSize reads it, and setSize runs before getScaledBitmaps uses fishWidth
		 * and fishHeight.
		 */
		@SuppressLint("NewApi")
		@TargetApi(11)
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this call, the engine's onTouchEvent is never invoked and neither fish nor
			// bubbles react to touches.
			setTouchEventsEnabled(true);
			this.bubbleList = new ArrayList<Aquarium_Live_Wallpaper_Bubble_ToUp>();
			this.bubble1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_3);
			this.bubble2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_2);
			this.bubble3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.waterbubble_1);

			alphaAnimation = new AlphaAnimation(1f, 1f);
			alphaAnimation.setDuration(System.currentTimeMillis());
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});

			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			this.count = -1;
			// GestureDetector also registers the engine as its double-tap listener, because the
			// engine implements OnDoubleTapListener. That is how onDoubleTap is reached.
			this.detector = new GestureDetector(this);
			this.touchX = -1.0F;
			this.touchY = -1.0F;

			SharedPreferences localSharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(Aquarium_Live_Wallpaper_Service.this);
			// Registered before the values are read. onDestroy unregisters from the same default
			// preferences.
			localSharedPreferences.registerOnSharedPreferenceChangeListener(this);

			this.backgroundFlag = localSharedPreferences.getString(
					"back_ground", "0");

			this.foregroundFlag = localSharedPreferences.getString(
					"clock_color", "0");
			doubleTapEnabled = localSharedPreferences.getBoolean("double_tap",
					false);
			this.bubbleselection = localSharedPreferences.getString(
					"bubble_selection", "0");
			this.bubbledirection = localSharedPreferences.getString(
					"bubble_direction", "2");
			// The direction is stored as a string, default "2", so movevalue defaults to 2.
			this.movevalue = Integer.parseInt(this.bubbledirection);
			this.bubbleSize = localSharedPreferences.getInt("bubblesize", 0);
			touchFishEnabled = localSharedPreferences.getBoolean("touchfish",
					true);
			touchBubbleEnabled = localSharedPreferences.getBoolean(
					"touchbubble", true);
			foregroundEnabled = localSharedPreferences.getBoolean("fore_ground",
					true);

			fishBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.fishanimr1);
			this.fishR1Ids = new int[] { R.drawable.fishanimr1,
					R.drawable.fishanimr2, R.drawable.fishanimr3,
					R.drawable.fishanimr4, R.drawable.fishanimr5,
					R.drawable.fishanimr6, R.drawable.fishanimr7,
					R.drawable.fishanimr8, R.drawable.fishanimr9,
					R.drawable.fishanimr10, R.drawable.fishanimr11,
					R.drawable.fishanimr12, R.drawable.fishanimr13,
					R.drawable.fishanimr14, R.drawable.fishanimr15 };

			this.fishR2Ids = new int[] { R.drawable.fishanimrt1,
					R.drawable.fishanimrt2, R.drawable.fishanimrt3,
					R.drawable.fishanimrt4, R.drawable.fishanimrt5,
					R.drawable.fishanimrt6, R.drawable.fishanimrt7,
					R.drawable.fishanimrt8, R.drawable.fishanimrt9,
					R.drawable.fishanimrt10, R.drawable.fishanimrt11,
					R.drawable.fishanimrt12, R.drawable.fishanimrt13,
					R.drawable.fishanimrt14, R.drawable.fishanimrt15,
					R.drawable.fishanimrt17, R.drawable.fishanimrt18,
					R.drawable.fishanimrt19, R.drawable.fishanimrt20 };

			// Each drawable appears twice here and in fishR4Ids, giving 20 entries from 10 images.
			this.fishR3Ids = new int[] { R.drawable.fishr1, R.drawable.fishr1,
					R.drawable.fishr2, R.drawable.fishr2, R.drawable.fishr3,
					R.drawable.fishr3, R.drawable.fishr4, R.drawable.fishr4,
					R.drawable.fishr5, R.drawable.fishr5, R.drawable.fishr6,
					R.drawable.fishr6, R.drawable.fishr7, R.drawable.fishr7,
					R.drawable.fishr8, R.drawable.fishr8, R.drawable.fishr9,
					R.drawable.fishr9, R.drawable.fishr10, R.drawable.fishr10 };

			this.fishR4Ids = new int[] { R.drawable.fishh1, R.drawable.fishh1,
					R.drawable.fishh2, R.drawable.fishh2, R.drawable.fishh3,
					R.drawable.fishh3, R.drawable.fishh4, R.drawable.fishh4,
					R.drawable.fishh5, R.drawable.fishh5, R.drawable.fishh6,
					R.drawable.fishh6, R.drawable.fishh7, R.drawable.fishh7,
					R.drawable.fishh8, R.drawable.fishh8, R.drawable.fishh9,
					R.drawable.fishh9, R.drawable.fishh10, R.drawable.fishh10 };

			this.fishl1Ids = new int[] { R.drawable.fishanim_1,
					R.drawable.fishanim_2, R.drawable.fishanim_3,
					R.drawable.fishanim_4, R.drawable.fishanim_5,
					R.drawable.fishanim_6, R.drawable.fishanim_7,
					R.drawable.fishanim_8, R.drawable.fishanim_9,
					R.drawable.fishanim_10, R.drawable.fishanim_11,
					R.drawable.fishanim_12, R.drawable.fishanim_13,
					R.drawable.fishanim_14, R.drawable.fishanim_15,
					R.drawable.fishanim_16 };

			this.fishl2Ids = new int[] { R.drawable.fishanim1,
					R.drawable.fishanim2, R.drawable.fishanim3,
					R.drawable.fishanim4, R.drawable.fishanim5,
					R.drawable.fishanim6, R.drawable.fishanim7,
					R.drawable.fishanim8, R.drawable.fishanim9,
					R.drawable.fishanim10 };

			this.fishl3Ids = new int[] { R.drawable.fish1, R.drawable.fish2,
					R.drawable.fish3, R.drawable.fish4, R.drawable.fish5,
					R.drawable.fish6, R.drawable.fish7, R.drawable.fish8,
					R.drawable.fish9, R.drawable.fish10 };

			this.fishl4Ids = new int[] { R.drawable.fishl1, R.drawable.fishl2,
					R.drawable.fishl3, R.drawable.fishl4, R.drawable.fishl5,
					R.drawable.fishl6, R.drawable.fishl7, R.drawable.fishl8,
					R.drawable.fishl9, R.drawable.fishl10, R.drawable.fishl11,
					R.drawable.fishl12, R.drawable.fishl13, R.drawable.fishl14,
					R.drawable.fishl15, R.drawable.fishl16, R.drawable.fishl17,
					R.drawable.fishl18, R.drawable.fishl19, R.drawable.fishl20,

			};

			// Computes fishWidth and fishHeight from fishBitmap before any group is scaled.
			setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);

			// Each call decodes and scales every frame of one group, so all eight groups share the
			// single size chosen above.
			this.fishR1Bitmaps = getScaledBitmaps(this.fishR1Ids);
			this.fishR2Bitmaps = getScaledBitmaps(this.fishR2Ids);
			this.fishR3Bitmaps = getScaledBitmaps(this.fishR3Ids);
			this.fishR4Bitmaps = getScaledBitmaps(this.fishR4Ids);
			this.fishL1Bitmaps = getScaledBitmaps(this.fishl1Ids);
			this.fishL2Bitmaps = getScaledBitmaps(this.fishl2Ids);
			this.fishL3Bitmaps = getScaledBitmaps(this.fishl3Ids);
			this.fishL4Bitmaps = getScaledBitmaps(this.fishl4Ids);

		}

		/**
		 * Removes the pending frame message, so drawPaper stops rescheduling itself. It also
		 * detaches the preference listener registered in onCreate.
		 */
		public void onDestroy() {
			mHandler.removeMessages(DRAW_MSG);
			PreferenceManager
					.getDefaultSharedPreferences(Aquarium_Live_Wallpaper_Service.this)
					.unregisterOnSharedPreferenceChangeListener(this);
			super.onDestroy();
		}

		/**
		 * Opens the settings activity only when the double_tap preference is on.
		 * FLAG_ACTIVITY_NEW_TASK is required because the start comes from a service context rather
		 * than an activity. Returns false either way.
		 */
		public boolean onDoubleTap(MotionEvent event) {
			if (doubleTapEnabled) {
				Intent localIntent = new Intent(getApplicationContext(),
						Aquarium_Live_Wallpaper_Settings_Activity.class);
				localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(localIntent);
			}
			return false;
		}

		public boolean onDoubleTapEvent(MotionEvent event) {
			return false;
		}

		/**
		 * Records the touch point first. If fish touches are on, it tests the point against each
		 * shown fish's rectangle in all eight groups; if bubble touches are on, it marks nearby
		 * untouched bubbles. One press can affect several fish and bubbles at once.
		 */
		public boolean onDown(MotionEvent event) {
			this.touchX = event.getX();
			this.touchY = event.getY();

			if (touchFishEnabled) {

				int min = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountr1,
						this.fishesRightList1.size());
				int min1 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountr2,
						this.fishesRightList2.size());
				int min2 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountr3,
						this.fishesRightList3.size());
				int min3 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountr4,
						this.fishesRightList4.size());
				for (int i = 0; i < min; i++) {
					this.tempRightfish = this.fishesRightList1.get(i);
					// The hit rectangle is the fish's x and y plus its current bitmap size. A fish
					// at (100, 200) with a 150x100 bitmap reacts to presses between (100, 200) and
					// (250, 300).
					Region r = new Region((int) this.tempRightfish.getX(),
							(int) this.tempRightfish.getY(),

							(int) this.tempRightfish.getX()
									+ this.tempRightfish.getBitmap().getWidth(),
							(int) this.tempRightfish.getY()
									+ this.tempRightfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempRightfish.handleTouched();
					}
				}
				for (int i = 0; i < min1; i++) {
					this.tempRightfish = this.fishesRightList2.get(i);
					Region r = new Region((int) this.tempRightfish.getX(),
							(int) this.tempRightfish.getY(),

							(int) this.tempRightfish.getX()
									+ this.tempRightfish.getBitmap().getWidth(),
							(int) this.tempRightfish.getY()
									+ this.tempRightfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempRightfish.handleTouched();
					}
				}
				for (int i = 0; i < min2; i++) {
					this.tempRightfish = this.fishesRightList3.get(i);
					Region r = new Region((int) this.tempRightfish.getX(),
							(int) this.tempRightfish.getY(),

							(int) this.tempRightfish.getX()
									+ this.tempRightfish.getBitmap().getWidth(),
							(int) this.tempRightfish.getY()
									+ this.tempRightfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempRightfish.handleTouched();
					}
				}
				for (int i = 0; i < min3; i++) {
					this.tempRightfish = this.fishesRightList4.get(i);
					Region r = new Region((int) this.tempRightfish.getX(),
							(int) this.tempRightfish.getY(),

							(int) this.tempRightfish.getX()
									+ this.tempRightfish.getBitmap().getWidth(),
							(int) this.tempRightfish.getY()
									+ this.tempRightfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempRightfish.handleTouched();
					}
				}

				int min4 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountl1,
						this.fishesLeftList1.size());
				int min5 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountl2,
						this.fishesLeftList2.size());
				int min6 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountl3,
						this.fishesLeftList3.size());
				int min7 = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.fishCountl4,
						this.fishesLeftList4.size());
				for (int i = 0; i < min4; i++) {
					this.tempLeftfish = this.fishesLeftList1.get(i);
					Region r = new Region((int) this.tempLeftfish.getX(),
							(int) this.tempLeftfish.getY(),

							(int) this.tempLeftfish.getX()
									+ this.tempLeftfish.getBitmap().getWidth(),
							(int) this.tempLeftfish.getY()
									+ this.tempLeftfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempLeftfish.handleTouched();
					}
				}
				for (int i = 0; i < min5; i++) {
					this.tempLeftfish = this.fishesLeftList2.get(i);
					Region r = new Region((int) this.tempLeftfish.getX(),
							(int) this.tempLeftfish.getY(),

							(int) this.tempLeftfish.getX()
									+ this.tempLeftfish.getBitmap().getWidth(),
							(int) this.tempLeftfish.getY()
									+ this.tempLeftfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempLeftfish.handleTouched();
					}
				}
				for (int i = 0; i < min6; i++) {
					this.tempLeftfish = this.fishesLeftList3.get(i);
					Region r = new Region((int) this.tempLeftfish.getX(),
							(int) this.tempLeftfish.getY(),

							(int) this.tempLeftfish.getX()
									+ this.tempLeftfish.getBitmap().getWidth(),
							(int) this.tempLeftfish.getY()
									+ this.tempLeftfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempLeftfish.handleTouched();
					}
				}
				for (int i = 0; i < min7; i++) {
					this.tempLeftfish = this.fishesLeftList4.get(i);
					Region r = new Region((int) this.tempLeftfish.getX(),
							(int) this.tempLeftfish.getY(),

							(int) this.tempLeftfish.getX()
									+ this.tempLeftfish.getBitmap().getWidth(),
							(int) this.tempLeftfish.getY()
									+ this.tempLeftfish.getBitmap()
											.getHeight());
					if (r.contains((int) event.getX(), (int) event.getY())) {
						this.tempLeftfish.handleTouched();
					}
				}

			}
			if (touchBubbleEnabled) {

				int min = Math.min(
						Aquarium_Live_Wallpaper_Settings_Activity.bubblecount,
						bubbleList.size());
				for (int i = 0; i < min; i++) {
					Aquarium_Live_Wallpaper_Bubble_ToUp bubble = bubbleList
							.get(i);
					// The bubble's center is compared with the touch point, and the bubble is
					// marked when both axis distances are at most 100 pixels. A center at (300,
					// 500) matches a press at (380, 420). A center exactly at the touch x is
					// excluded.
					float f1 = bubble.getX()
							+ bubble.getBitmap().getWidth() / 2.0F;
					float f2 = bubble.getY()
							+ bubble.getBitmap().getHeight() / 2.0F;
					if ((!bubble.isTouched())
							&& (Math.abs(f1 - this.touchX) <= 100.0F)
							&& (Math.abs(f2 - this.touchY) <= 100.0F)
							&& (f1 != this.touchX))
						bubble.setTouched(true);
				}

			}
			return true;

		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return false;
		}

		public void onLongPress(MotionEvent event) {
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// The horizontal wallpaper offset is read by drawPaper when positioning both layers.
			this.pageOffset = xOffset;
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
					yOffsetStep, xPixelOffset, yPixelOffset);
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			handleScroll(distanceX, distanceY);
			return true;
		}

		/**
		 * Updates only what is tied to the changed key. The background and foreground keys
		 * re-decode their bitmap, the bubble look and motion keys empty bubbleList, and the fish
		 * keys update existing fish; unknown keys are ignored. "fishsize" is not read here:
		 * changeFishSize applies the static fishSize as it stands.
		 */
		@SuppressLint("NewApi")
		@TargetApi(11)
		public void onSharedPreferenceChanged(
				SharedPreferences paramSharedPreferences, String paramString) {
			if (paramString.equals("back_ground")) {
				this.backgroundFlag = paramSharedPreferences.getString(
						paramString, "0");
				updateBackground();

			} else if (paramString.equals("double_tap"))
				this.doubleTapEnabled = paramSharedPreferences.getBoolean(
						paramString, false);
			else if (paramString.equals("touchfish")) {
				this.touchFishEnabled = paramSharedPreferences.getBoolean(
						paramString, true);
			} else if (paramString.equals("touchbubble")) {
				this.touchBubbleEnabled = paramSharedPreferences.getBoolean(
						paramString, true);
			} else if (paramString.equals("fore_ground")) {
				this.foregroundEnabled = paramSharedPreferences.getBoolean(
						paramString, true);
			} else if (paramString.equals("clock_color")) {
				this.foregroundFlag = paramSharedPreferences.getString(
						paramString, "0");
				updateForeground();
			} else {
				if (paramString.equals("bubble_selection")) {
					this.bubbleselection = paramSharedPreferences.getString(
							paramString, "0");
					// Emptying the list means new bubbles are spawned one
					// per frame with the new selection, direction or size.
					bubbleList.clear();
				} else if (paramString.equals("bubble_direction")) {
					this.bubbledirection = paramSharedPreferences.getString(
							paramString, "2");
					this.movevalue = Integer.parseInt(this.bubbledirection);
					bubbleList.clear();
				} else if (paramString.equals("bubblesize")) {

					this.bubbleSize = paramSharedPreferences
							.getInt(paramString, 3);
					bubbleList.clear();
				} else if (paramString.equals("bubblenumber")) {
					bubbleCount();
				} else if (paramString.equals("fishspeed")) {
					// The speed is copied into the static fishspeed1, default 50, before
					// changeFishSpeeds runs.
					Aquarium_Live_Wallpaper_Settings_Activity.fishspeed1 = paramSharedPreferences.getInt(paramString, 50);
					changeFishSpeeds();
				} else if (paramString.equals("fishsize")) {
					changeFishSize();
				}
			}
		}

		public void onShowPress(MotionEvent event) {
		}

		public boolean onSingleTapConfirmed(MotionEvent event) {
			return false;
		}

		public boolean onSingleTapUp(MotionEvent event) {
			return false;
		}

		public void onSurfaceChanged(SurfaceHolder holder,
				int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		/**
		 * Locks the canvas once just to read its size, then decodes the background and foreground.
		 * It posts the untouched canvas and starts the loop with an immediate DRAW_MSG. If
		 * lockCanvas fails, no message is sent and nothing is drawn.
		 */
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			Canvas localCanvas = null;
			try {
				localCanvas = holder.lockCanvas();
				this.heightOfCanvas = localCanvas.getHeight();
				this.widthOfCanvas = localCanvas.getWidth();
				updateBackground();
				updateForeground();

			} catch (Exception localException) {
				// the canvas is released in the finally block
			} finally {
				if (localCanvas != null)
					try {
						holder.unlockCanvasAndPost(localCanvas);
						mHandler.sendEmptyMessage(DRAW_MSG);
					} catch (IllegalArgumentException localIllegalArgumentException) {
						localIllegalArgumentException.printStackTrace();
					}
			}
		}

		/**
		 * Cancels the pending frame before the surface goes away, so no later drawPaper tries to
		 * lock a destroyed surface.
		 */
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			mHandler.removeMessages(DRAW_MSG);
			super.onSurfaceDestroyed(holder);
		}

		/**
		 * Every touch goes to the GestureDetector, which in turn calls onDown, onDoubleTap and the
		 * other listener methods.
		 */
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			this.detector.onTouchEvent(event);
		}

		/**
		 * Each time the wallpaper becomes visible, the background and foreground are decoded
		 * again. Every fish also reapplies the static fishSize and recomputes its speed, picking
		 * up settings changed while hidden. Becoming hidden changes nothing here.
		 */
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				this.updateBackground();

			}

			if (visible) {
				this.updateForeground();

			}

			if (visible) {
				Iterator localIterator;
				for (localIterator = fishesRightList1.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_RightGoingFishes fish = (Aquarium_Live_Wallpaper_RightGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}
				for (localIterator = fishesRightList2.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_RightGoingFishes fish = (Aquarium_Live_Wallpaper_RightGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}
				for (localIterator = fishesRightList3.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_RightGoingFishes fish = (Aquarium_Live_Wallpaper_RightGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}
				for (localIterator = fishesRightList4.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_RightGoingFishes fish = (Aquarium_Live_Wallpaper_RightGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}

				for (localIterator = fishesLeftList1.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_LeftGoingFishes fish = (Aquarium_Live_Wallpaper_LeftGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}
				for (localIterator = fishesLeftList2.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_LeftGoingFishes fish = (Aquarium_Live_Wallpaper_LeftGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}

				for (localIterator = fishesLeftList3.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_LeftGoingFishes fish = (Aquarium_Live_Wallpaper_LeftGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}
				for (localIterator = fishesLeftList4.iterator(); localIterator
						.hasNext();) {
					Aquarium_Live_Wallpaper_LeftGoingFishes fish = (Aquarium_Live_Wallpaper_LeftGoingFishes) localIterator
							.next();
					fish
							.setSize(Aquarium_Live_Wallpaper_Settings_Activity.fishSize);
					fish.setSpeed();
				}

			}

		}

		/**
		 * Decodes with the given sample size. On OutOfMemoryError it recurses with 2 raised to the
		 * current size, so starting from 1 the sizes go 1, 2, 4, 16. Other exceptions are logged
		 * and yield null.
		 */
		public Bitmap setBitmapOptions(Resources resources, int resId, int inSampleSize) {
			Bitmap bitmap = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = inSampleSize;
				bitmap = BitmapFactory.decodeResource(resources, resId, options);
			} catch (OutOfMemoryError e) {
				// retry with a larger sample size
				double exponent = Math.pow(2, inSampleSize);
				inSampleSize = (int) exponent;
				bitmap = setBitmapOptions(resources, resId, inSampleSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * Maps fishSize bands to a fraction of fishBitmap's size: 0–5 gives 0.4, rising by band to
		 * 0.75 for 26–30, and anything else gives 0.2. Size 12 with a 300x200 reference yields
		 * 150x100.
		 */
		public void setSize(int size) {

			float fWidth;
			if (size >= 0 && size <= 5) {
				fWidth = 0.4f;
			} else if (6 <= size && size <= 10) {
				fWidth = 0.45f;
			} else if (11 <= size && size <= 15) {
				fWidth = 0.5f;
			} else if (16 <= size && size <= 20) {
				fWidth = 0.65f;
			} else if (21 <= size && size <= 25) {
				fWidth = 0.7f;
			} else if (26 <= size && size <= 30) {
				fWidth = 0.75f;
			} else
				fWidth = 0.2f;

			this.fishWidth = (int) (fWidth * fishBitmap.getWidth());
			this.fishHeight = (int) (fWidth * fishBitmap.getHeight());
			// If truncation leaves either dimension at 0, for example with a very small reference
			// bitmap, both fall back to half the reference size.
			if (this.fishWidth == 0 || this.fishHeight == 0) {
				this.fishWidth = fishBitmap.getWidth() / 2;
				this.fishHeight = fishBitmap.getHeight() / 2;
			}

		}

	}
}
