package android.api.lcdui;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
	/** The first and last rows of a 60x40 bitmap that the text drawn at (30, y) marks. */
	private static int[] inkRows(int y, int anchor) {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		new Graphics(new Canvas(bitmap)).drawString("Ab", 30, y, anchor);
		int first = -1, last = -1;
		for (int row = 0; row < 40; row++) {
			for (int x = 0; x < 60; x++) {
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
		assertTrue("text drawn", bottom[0] >= 0);
		assertTrue("last ink row " + bottom[1], bottom[1] <= 35);
	}
}
