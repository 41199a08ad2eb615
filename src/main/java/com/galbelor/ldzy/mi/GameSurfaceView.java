package com.galbelor.ldzy.mi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's view. While its surface lives, a thread runs the game loop: a tick of
 * MyGameCanvas.run(), a frame drawn into one 480x800 bitmap, and that bitmap scaled onto the
 * surface. Touches are mapped back to 480x800 and the number keys reach the game as their J2ME
 * codes.
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	public static Context gcontext;
	/** Milliseconds between two ticks. */
	static final int TICK = 50;
	final MyGameCanvas myGameCanvas;
	/**
	 * Every frame is drawn at the fixed game size; the size of the surface only changes how this
	 * bitmap is scaled.
	 */
	final Bitmap screen = Bitmap.createBitmap(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT,
			Bitmap.Config.ARGB_8888);
	private final Canvas screenCanvas = new Canvas(screen);
	/**
	 * Volatile because the main thread writes it in the surface callbacks and the game thread
	 * reads it.
	 */
	private volatile boolean looping = false;
	private Thread loop;

	public GameSurfaceView(Context context) {
		super(context);
		gcontext = context;
		myGameCanvas = new MyGameCanvas(context);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		looping = true;
		loop = new Thread(this, "game");
		loop.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop finishes its current tick before it sees the flag. Joining here means no tick
		// touches the surface after this returns.
		looping = false;
		try {
			loop.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (looping) {
			long start = System.currentTimeMillis();
			tick();
			// A tick that takes 20 ms sleeps 30 ms; a tick that takes 60 ms is followed by the
			// next one at once, and the lost time is never made up.
			long rest = TICK - (System.currentTimeMillis() - start);
			if (rest > 0) {
				try {
					Thread.sleep(rest);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** One tick of the game and one frame of it on the surface. */
	void tick() {
		myGameCanvas.run();
		myGameCanvas.androidPaint(screenCanvas);
		SurfaceHolder holder = getHolder();
		// lockCanvas gives null while no surface is available. That frame is then dropped, though
		// the game has already advanced.
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			canvas.drawBitmap(screen, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch is scaled to game coordinates: on a 960-pixel-wide view, x 480 becomes 240.
		int x = (int) (event.getX() * Constant.SCREEN_WIDTH / getWidth());
		int y = (int) (event.getY() * Constant.SCREEN_HEIGHT / getHeight());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			myGameCanvas.pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			myGameCanvas.pointerDragged(x, y);
			break;
		case MotionEvent.ACTION_UP:
			myGameCanvas.pointerReleased(x, y);
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// The digit keys map in order, so KEYCODE_7 reaches the game as K_NUM0 + 7.
			myGameCanvas.keyPressed(Constant.K_NUM0 + keyCode - KeyEvent.KEYCODE_0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			myGameCanvas.keyReleased(Constant.K_NUM0 + keyCode - KeyEvent.KEYCODE_0);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
