/*
 * Drives the real activity under Robolectric and fakes the surface callbacks by hand, so the
 * view's loop can run from the splash to the menu. It then checks the loop's state and the bitmap
 * it drew into.
 */
package com.galbelor.ldzy.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: the host starts GameActivity, the view's own loop runs from the splash into the main
 * menu, and the 480x800 screen is written to target/screen.png. The README's start command runs
 * this class alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {
	@Test
	public void theLoopRunsFromTheSplashToTheMenu() throws Exception {
		// Every media source reports a 1000 ms length and no preparation delay, so the game's
		// sounds can be prepared by Robolectric's media player shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameSurfaceView view = activity.gameView;
		assertEquals(1, view.myGameCanvas.gameState);

		SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		long end = System.currentTimeMillis() + 20000;
		// Polls once per tick for up to 20 seconds. If that time runs out, the check below fails
		// instead of the test hanging.
		while (view.myGameCanvas.gameState != 2 && System.currentTimeMillis() < end) {
			Thread.sleep(GameSurfaceView.TICK);
		}
		// Lets the loop run ten more ticks after the switch, so the menu is drawn into the screen
		// bitmap.
		Thread.sleep(GameSurfaceView.TICK * 10);
		// Each callback hears that the surface is gone, even when the wait timed out.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertEquals(2, view.myGameCanvas.gameState);

		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			view.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The 480x800 screen's centre pixel must not be 0 (fully transparent), so something was
		// drawn there.
		assertNotEquals(0, view.screen.getPixel(240, 400));
	}
}
