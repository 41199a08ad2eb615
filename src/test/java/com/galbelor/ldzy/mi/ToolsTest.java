/*
 * Checks the Tools scaling helpers on images whose pixels encode their own coordinates. Each
 * output pixel therefore names the source column and row it was copied from. assertPixels compares
 * those against tables of expected source columns and rows.
 */
package com.galbelor.ldzy.mi;

import static org.junit.Assert.assertEquals;

import android.api.lcdui.Image;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {
	/** A w x h image whose pixel (x, y) holds 0xFF000000 | y << 8 | x. */
	private static Image numbered(int w, int h) {
		GameSurfaceView.gcontext = RuntimeEnvironment.getApplication();
		int[] rgb = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// For example, pixel (1, 2) becomes 0xFF000201. Sizes must stay below 256, so that
				// x never spills into the y byte.
				rgb[y * w + x] = 0xFF000000 | y << 8 | x;
			}
		}
		return Image.createRGBImage(rgb, w, h, true);
	}

	/**
	 * Expects the output pixel at (x, y) to come from source column columns[x] and source row
	 * rows[y]. The table lengths give the expected size.
	 */
	private static void assertPixels(Image image, int[] columns, int[] rows) {
		assertEquals(columns.length, image.getWidth());
		assertEquals(rows.length, image.getHeight());
		int[] rgb = new int[columns.length * rows.length];
		// Reads the whole image in row order. The scan length equals the width, so pixel (x, y)
		// lands at index y * width + x.
		image.getRGB(rgb, 0, columns.length, 0, 0, columns.length, rows.length);
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < columns.length; x++) {
				assertEquals("pixel " + x + "," + y, 0xFF000000 | rows[y] << 8 | columns[x], rgb[y * columns.length + x]);
			}
		}
	}

	@Test
	public void zoomImageEnlargesByRepeatingRowsAndColumns() {
		// Doubling 2x3 to 4x6 should copy every source column and row twice.
		assertPixels(Tools.ZoomImage(numbered(2, 3), 4, 6), new int[] {0, 0, 1, 1}, new int[] {0, 0, 1, 1, 2, 2});
	}

	@Test
	public void zoomImageShrinksByTakingTheRowsAndColumnsOfItsTables() {
		// Halving 4x4 is expected to keep columns and rows 1 and 3. From 3x3, the expected picks
		// are 0 and 2.
		assertPixels(Tools.ZoomImage(numbered(4, 4), 2, 2), new int[] {1, 3}, new int[] {1, 3});
		assertPixels(Tools.ZoomImage(numbered(3, 3), 2, 2), new int[] {0, 2}, new int[] {0, 2});
	}

	@Test
	public void drawImageScaledPutsTheImageCornerAtTheGivenPoint() {
		Bitmap im = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		im.eraseColor(0xFFFF0000);
		Bitmap screen = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		Tools.DrawImage(new Canvas(screen), im, 10, 20, 0, 0, 4, 4, 1, 2, 0, new Paint());
		// Column 8 should be red from row 12 through row 19, eight rows ending just above y 20,
		// with row 21 left untouched.
		assertEquals(0xFFFF0000, screen.getPixel(8, 12));
		assertEquals(0xFFFF0000, screen.getPixel(8, 19));
		assertEquals(0, screen.getPixel(8, 21));
	}
}
