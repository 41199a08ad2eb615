/*
 * Draws through Graphics onto bitmap-backed canvases under Robolectric's native graphics and reads
 * the pixels back. It covers text anchoring, a translated clip, a mirrored region, and drawing
 * that stays on a mutable image.
 */
package android.api.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.galbelor.ldzy.mi.GameSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	@Before
	public void context() {
		// Each test sets the static context that GameSurfaceView sets in its constructor.
		GameSurfaceView.gcontext = RuntimeEnvironment.getApplication();
	}

	/** The first and last rows of a 60x40 bitmap that the text drawn at (30, y) marks. */
	private static int[] inkRows(int y, int anchor) {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		new Graphics(new Canvas(bitmap)).drawString("Ab", 30, y, anchor);
		int first = -1, last = -1;
		for (int row = 0; row < 40; row++) {
			for (int x = 0; x < 60; x++) {
				// The top byte is alpha. A fresh bitmap is fully transparent, so any nonzero alpha
				// counts as ink; with no ink at all, both rows stay -1.
				if (bitmap.getPixel(x, row) >>> 24 != 0) {
					if (first < 0) first = row;
					last = row;
				}
			}
		}
		return new int[] { first, last };
	}

	@Test
	public void topAnchoredTextLiesBelowItsYAndBottomAnchoredTextAboveIt() {
		int[] top = inkRows(5, Graphics.TOP | Graphics.LEFT);
		assertTrue("text drawn", top[0] >= 5);
		int[] bottom = inkRows(35, Graphics.BOTTOM | Graphics.LEFT);
		// first is -1 only when nothing was drawn.
		assertTrue("text drawn", bottom[0] >= 0);
		assertTrue("last ink row " + bottom[1], bottom[1] <= 35);
	}

	@Test
	public void clipAndDrawingBothFollowTheTranslation() {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bitmap));
		g.translate(10, 10);
		// With the translation, the clip covers device pixels 10 to 14, while the 20x20 fill would
		// cover 10 to 29. Only 10 to 14 turn red, so (12, 12) is red and (16, 16) and (22, 22)
		// stay transparent.
		g.setClip(0, 0, 5, 5);
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 20, 20);
		assertEquals(0xFFFF0000, bitmap.getPixel(12, 12));
		assertEquals(0, bitmap.getPixel(16, 16));
		assertEquals(0, bitmap.getPixel(22, 22));
	}

	@Test
	public void drawRegion1MirrorsTheRegionAtItsAnchor() {
		Image image = Image.createRGBImage(new int[] {0xFFFF0000, 0xFF0000FF}, 2, 1, true);
		Bitmap bitmap = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(bitmap));
		// Mirrored, the red-blue pair becomes blue-red, placed from x = 1. Pixel 1 is blue, pixel
		// 2 is red, and pixels 0 and 3 are untouched.
		g.drawRegion1(image, 0, 0, 2, 1, g.TRANS_MIRROR, 1, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(0, bitmap.getPixel(0, 0));
		assertEquals(0xFF0000FF, bitmap.getPixel(1, 0));
		assertEquals(0xFFFF0000, bitmap.getPixel(2, 0));
		assertEquals(0, bitmap.getPixel(3, 0));
	}

	@Test
	public void aMutableImageKeepsWhatWasDrawnOnItWhenItsGraphicsIsAskedForAgain() {
		Image image = Image.createImage(4, 4);
		Graphics g = image.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 4, 4);
		// Asking for the Graphics again must not clear the bitmap, so the red fill is still read
		// back.
		image.getGraphics();
		assertEquals(0xFFFF0000, image.getBitmap().getPixel(1, 1));
	}
}
