/*
 * Draws shapes, text and images onto an Android Canvas using integer coordinates, anchor flags and
 * 24-bit colours, with one Paint that each primitive reconfigures through setupPaint before use.
 * Colour, font and stroke style are kept in fields and on that Paint, and text placement comes
 * from the current Font's metrics. Translation and clip are tracked in fields and rebuilt on the
 * canvas by setClip, which pairs each canvas save with a restore on the next call, starting from
 * the save made when a canvas is attached. A static stack shared by all instances lets callers
 * save and restore clip rectangles in LIFO order.
 */
package android.api.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Stack;

public class Graphics {

	public static final int DOTTED = 1;
	public static final int SOLID = 0;
	/**
	 * Anchor bits can be OR-ed together; text treats an anchor with neither BASELINE nor BOTTOM as
	 * TOP.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;
	public static int w = 0;
	public static int h =0;
	/**
	 * Holds the last colour given to setColor, without alpha; setARGBColor and setAlpha change
	 * only the Paint, so their values do not appear here.
	 */
	private int mRGB;
	/**
	 * Clip rectangle as last passed to setClip, in translated coordinates; clipRect does not
	 * update these fields.
	 */
	private int mClipX;
	private int mClipY;
	private int mClipWidth;
	private int mClipHeight;
	/**
	 * Sum of all translate calls; setClip re-applies this total after restoring the canvas.
	 */
	private int mTranslateX;
	private int mTranslateY;
	private byte mStrokeStyle;
	public Canvas mCanvas;
	public Paint mPaint;

    /**
     * Static transform matrix reused by drawRegion; each listed transform case resets or replaces
     * it before the destination translation is appended.
     */
    static Matrix m=new Matrix();
	private Font mFont;
	/**
	 * Entries are int[4] {x, y, width, height}, shared across all Graphics instances through
	 * clipPush and clipPop.
	 */
	static public Stack mClipStack = new Stack();

	/**
	 * Scratch objects reused by drawChar, drawRoundRect, fillRoundRect and fillTriangle, so those
	 * calls do not allocate.
	 */
	private char[] mTempChars;
	private RectF mTempRect;
	private Path mTempPath;
	/**
	 * The clip starts as the full canvas at the origin with the default font; the font is not
	 * written into mPaint until setFont is called.
	 */
	public Graphics(Canvas canvas) {
		mCanvas = canvas;
		// The first setClip restores this save, which takes back what translate did before it.
		mCanvas.save();
		mClipWidth = canvas.getWidth();
		mClipHeight = canvas.getHeight();
		mPaint = new Paint();
		mPaint.setStrokeWidth(1);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		mFont = Font.getDefaultFont();
		mTempChars = new char[1];
		mTempRect = new RectF();
		mTempPath = new Path();
	}
	/**
	 * Attaches another canvas and makes the same opening save as the constructor, so the next
	 * setClip has a matching restore; translation totals, clip origin, colour and font carry over
	 * from before.
	 */
	public void setCanvas(Canvas canvas) {
		mCanvas = canvas;
		mCanvas.save();
		mClipWidth = canvas.getWidth();
		mClipHeight = canvas.getHeight();
		mPaint.setStrokeWidth(1);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
	}

	public void copyArea(int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {
	}

	private void doCopyArea(int x_src, int y_src, int width, int height,
			int x_dest, int y_dest, int anchor) {
	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		if (img != null)
			drawImage(img.mBitmap, x, y, anchor);
	}

	private void drawImage(Bitmap img, int x, int y, int anchor) {
		int ofsx = 0, ofsy = 0;

		// HCENTER and RIGHT, or VCENTER and BOTTOM, both assign the offset, so the later check
		// wins. For a 40x30 bitmap anchored HCENTER|VCENTER at (100,100), drawing starts at
		// (80,85).
		if ((anchor & HCENTER) > 0)
			ofsx = img.getWidth() >> 1;

		if ((anchor & RIGHT) > 0)
			ofsx = img.getWidth();

		if ((anchor & VCENTER) > 0)
			ofsy = img.getHeight() >> 1;

		if ((anchor & BOTTOM) > 0)
			ofsy = img.getHeight();

		mCanvas.drawBitmap(img, x - ofsx, y - ofsy, mPaint);
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x,
			int y, int width, int height, boolean processAlpha) {
		// A new bitmap is built on every call; without processAlpha the RGB_565 config discards
		// the alpha byte, and scanlength is the row stride in rgbData from offset.
		Bitmap b = Bitmap.createBitmap(width, height,
				processAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		b.setPixels(rgbData, offset, scanlength, 0, 0, width, height);
		mCanvas.drawBitmap(b, x, y, mPaint);
	}

	 public void drawRegion(Image src, int x_src, int y_src, int width, int height, 
             int transform, int x_dest, int y_dest,int anchor) {
	 	// dW and dH are the region's size after the transform; the 90 and 270 degree cases swap
	 	// them, and the anchor adjustments below use them.
	 	int dW = width;
  		int dH = height;
  		// Each case sets m to map the whole source image into a frame whose top-left is the
  		// transformed image's top-left, then rewrites x_src and y_src as the region's top-left in
  		// that frame. For TRANS_MIRROR with a 100-pixel-wide source and a region at x 10..30, m
  		// maps x to 100 - x, so the region lands at 70..90 and x_src becomes 100 - (10 + 20) = 70.
  		switch(transform) {
  			case TRANS_NONE:
  				m.reset();
  				break;
  			case TRANS_MIRROR_ROT180:
  				m.setScale(-1, 1);
  				m.postRotate(180);
  				m.postTranslate(0, src.getHeight());
  				y_src = src.getHeight() - (y_src + height);
  				break;
  			case TRANS_MIRROR:
  				x_src = src.getWidth() -  (x_src + width);
  				m.setScale(-1, 1);
  				m.postTranslate(src.getWidth(), 0);
  				break;
  			case TRANS_ROT180:
  				m.setRotate(180);
  				m.postTranslate(src.getWidth(), src.getHeight());
  				x_src = src.getWidth() - (x_src + width);
  				y_src = src.getHeight() - (y_src + height);
  				break;
  			case TRANS_MIRROR_ROT270:
  				m.setScale(-1, 1);
 				m.postRotate(270);
 				// These three XORs swap x_src and y_src without a temporary.
 				x_src^=y_src;
 				y_src^=x_src;
 				x_src^=y_src;
  				dW = height;
  				dH = width;
  				break;
  			// A 90 degree rotation sends (x, y) to (-y, x), and translating by the source height
  			// makes that (srcH - y, x); so after the swap, the region's new left edge is srcH -
  			// (old y_src + height) and its top is the old x_src.
  			case TRANS_ROT90:
  				m.setRotate(90);
  				m.postTranslate(src.getHeight(), 0);
  				x_src^=y_src;
 				y_src^=x_src;
 				x_src^=y_src;
  				x_src = src.getHeight() - (x_src + height);
  				dW = height;
  				dH = width;
  				break;
  			case TRANS_ROT270:
  				m.setRotate(270);
  				m.postTranslate(0, src.getWidth());
  				y_src^=x_src;
 				x_src^=y_src;
 				y_src^=x_src;

  				y_src = src.getWidth() - (y_src + width);
  				dW = height;
  				dH = width;
  				break;
  			case TRANS_MIRROR_ROT90:
  				m.setScale(-1, 1);
  				m.postRotate(90);
  				m.postTranslate(src.getHeight(), src.getWidth());
  				int temp=y_src;
  				y_src = src.getWidth() - (x_src + width);
  				x_src = src.getHeight() - (temp + height);
  				dW = height;
  				dH = width;
  				break;
  			default:
  				break;
  		}
		// Unlike drawImage, paired flags add up here: HCENTER|RIGHT subtracts one and a half
		// widths.
		if ((anchor & HCENTER) > 0)
			x_dest -= dW >> 1;

		if ((anchor & RIGHT) > 0)
			x_dest -= dW;

		if ((anchor & VCENTER) > 0)
			y_dest -= dH >> 1;

		if ((anchor & BOTTOM) > 0)
			y_dest -= dH;
		// Moves the region's transformed top-left onto the anchored destination.
		m.postTranslate(x_dest - x_src, y_dest - y_src);
		// Replaces the current clip with the destination rectangle so that only the region shows
		// out of the whole transformed image; the clip stays set after the call, and the clip
		// getters report it.
		setClip(x_dest, y_dest, dW, dH);
		mCanvas.drawBitmap(src.mBitmap,m,mPaint);
	 }
	 
	 public void drawRegion1(Image image_src, int x_src, int y_src, int width, int height, 
            int transform, int x_dest, int y_dest,int anchor) {
		// Anchors use the untransformed width and height, with VCENTER taking priority over BOTTOM
		// and RIGHT over HCENTER.
		if ((anchor & Graphics.VCENTER) != 0) {
			y_dest -= (height / 2);
		} else
			if ((anchor & Graphics.BOTTOM) != 0) {
				y_dest -= height;
			}

		if ((anchor & Graphics.RIGHT) != 0) {
			x_dest -= width;
		} else
			if ((anchor & Graphics.HCENTER) != 0) {
				x_dest -= (width / 2);
			}
		// Crops the region into its own bitmap, so the transforms below work in region coordinates
		// 0..width and 0..height.
		Bitmap newMap=Bitmap.createBitmap(image_src.getBitmap(), x_src, y_src, width, height);
		Matrix mMatrix=new Matrix();
		Matrix mirror=new Matrix();
		// This matrix maps x to width - x, flipping the cropped region in place.
		mirror.setValues(new float[]{
			-1,	0,	width,
			0,	1,	0,
			0,	0,	1	
		});
		// Rotations turn about the region's centre using integer halves (a 30x20 region turns
		// about (15,10)); the mirror cases flip first and then rotate.
		switch(transform){
			case TRANS_NONE:
				
				break;
			case TRANS_MIRROR_ROT180:
				
				mMatrix.postConcat(mirror);
				mMatrix.postRotate(180,width/2,height/2);
				break;
			case TRANS_MIRROR:
			
				mMatrix.postConcat(mirror);
				break;
			case TRANS_ROT180:
				mMatrix.postRotate(180,width/2,height/2);
				break;
			case TRANS_MIRROR_ROT270:
				mMatrix.postConcat(mirror);
				mMatrix.postRotate(270,width/2,height/2);
				break;
			case TRANS_ROT90:
				mMatrix.postRotate(90, width/2, height/2);
				break;
			case TRANS_ROT270:
				mMatrix.postRotate(270, width/2, height/2);
				break;
			case TRANS_MIRROR_ROT90:
				mMatrix.postConcat(mirror);
				mMatrix.postRotate(90, width/2, height/2);
				break;
		}
		mMatrix.postTranslate(x_dest, y_dest);
		mCanvas.drawBitmap(newMap, mMatrix, mPaint);
		
	 }

	public void drawLine(int x1, int y1, int x2, int y2) {
		Paint p = setupPaint(Mode.STROKE);
		// Endpoints are ordered so the line always runs from the upper point down; the 0.5 offsets
		// put the 1-pixel stroke on pixel centres so that it covers whole pixels.
		if (y1 > y2) {
			int tmp = y1;
			y1 = y2;
			y2 = tmp;
			tmp = x1;
			x1 = x2;
			x2 = tmp;
		}
		mCanvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, p);
	}

	public void drawRect(int x, int y, int width, int height) {
		// An OR of two ints is non-negative only when both are, so a negative width or height
		// draws nothing; the OR is zero only when both are zero.
		if ((width | height) >= 0) {
			if ((width | height) == 0) {
				// both are zero: draw a single pixel
				fillRect(x, y, 1, 1);
			} else {
				// if one is zero, draw a line
				if (width == 0) {
					drawLine(x, y, x, y + height);
				} else
					if (height == 0) {
						drawLine(x, y, x + width, y);
					} else {
						// The 0.5 offset with a 1-pixel square-capped stroke covers columns x
						// through x+width, one more than fillRect of the same size; width 10
						// touches 11 columns.
						mCanvas.drawRect(x + 0.5f, y + 0.5f, x + width +0.5f,
								y + height+0.5f, setupPaint(Mode.STROKE));
					}
			}
		}
	}

	public void fillCircle(int x, int y, int radius) {
		mCanvas.drawCircle(x, y, radius, setupPaint(Mode.FILL));
	}

	public void fillRect(int x, int y, int width, int height) {
		// Fills exactly width by height pixels starting at (x, y); the right and bottom edges are
		// exclusive.
		mCanvas.drawRect(x, y, x + width, y + height, setupPaint(Mode.FILL));
	}
	public void drawCircle(int x, int y, int r) {
		mCanvas.drawCircle(x, y, r, setupPaint(Mode.FILL));
	}

	/**
	 * The path is left open, and filling closes it back to (x1, y1).
	 */
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = mTempPath;
		path.reset();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		mCanvas.drawPath(path, setupPaint(Mode.FILL));
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		// arcWidth and arcHeight are full corner diameters while Canvas.drawRoundRect takes radii,
		// hence the halving: an arcWidth of 10 gives a corner radius of 5.
		RectF r = mTempRect;
		r.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
		mCanvas.drawRoundRect(r, arcWidth * 0.5f, arcHeight * 0.5f,
				setupPaint(Mode.STROKE));
	}

	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		// There is no 0.5 offset here, which matches fillRect's pixel coverage.
		RectF r = mTempRect;
		r.set(x, y, x + width, y + height);
		mCanvas.drawRoundRect(r, arcWidth * 0.5f, arcHeight * 0.5f,
				setupPaint(Mode.FILL));
	}

	/**
	 * Callers reach this only when HCENTER or RIGHT is set, so any anchor without HCENTER is
	 * treated as RIGHT: width 60 at x 100 gives 70 for HCENTER and 40 for RIGHT.
	 */
	private static int adjustTextX(int x, int width, int anchor) {
		if ((anchor & HCENTER) != 0)
			x -= width >> 1;
		else
			x -= width;
		return x;
	}

	/**
	 * Canvas text is positioned by its baseline. With BASELINE, y is used as given; with BOTTOM,
	 * it rises by the descent (height minus baseline); otherwise TOP is assumed and y drops by the
	 * baseline. With a height of 17 and a baseline of 13, TOP at 0 draws at 13 and BOTTOM at 100
	 * draws at 96.
	 */
	private static int adjustTextY(int y, Font font, int anchor) {
		if ((anchor & BASELINE) == 0) {
			if ((anchor & BOTTOM) != 0)
				y -= font.getHeight() - font.getBaselinePosition();
			else
				y += font.getBaselinePosition();
		}
		return y;
	}

	public void drawChar(char ch, int x, int y, int anchor) {
		mTempChars[0] = ch;
		drawChars(mTempChars, 0, 1, x, y, anchor);
	}

	public void drawChars(char[] ch, int offset, int length, int x, int y,
			int anchor) {
		int width;
		if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
			// The width comes from the Font's own shared Paint, so a text size set through
			// setStringSize does not affect anchoring.
			width = mFont.charsWidth(ch, offset, length);
			x = adjustTextX(x, width, anchor);
		}
		y = adjustTextY(y, mFont, anchor);
		// setFont put the typeface and size on mPaint earlier; setupPaint here only turns on
		// anti-aliasing and fill style.
		mCanvas.drawText(ch, offset, length, x, y, setupPaint(Mode.TEXT));
	}
	/**
	 * Changes only mPaint's text size; the next setFont call overwrites it with the font's size.
	 */
	public void setStringSize(int size){
		mPaint.setTextSize(size);
	}
	public void setStringAlign(Paint.Align align){
		mPaint.setTextAlign(align);
	}
	public void drawString(String str, int x, int y, int anchor) {
		drawSubstring(str, 0, str.length(), x, y, anchor);
	}

	public void drawSubstring(String str, int offset, int length, int x, int y,
			int anchor) {
		int width;
		if ((anchor & (Graphics.HCENTER | Graphics.RIGHT)) != 0) {
			width = mFont.substringWidth(str, offset, length);
			x = adjustTextX(x, width, anchor);
		}
		y = adjustTextY(y, mFont, anchor);
		mCanvas.drawText(str, offset, length, x, y, setupPaint(Mode.TEXT));
	}

	public int getColor() {
		return mRGB;
	}
	public void setAlpha(int alpha){
		// Stays in effect until the next setColor, which makes the paint opaque again.
		mPaint.setAlpha(alpha);
	}
	public void setARGBColor(int argb) {
		mPaint.setColor(argb);
	}

	public void setColor(int rgb) {
		// The top byte is dropped and the paint is always made fully opaque, so 0x80FF0000 becomes
		// opaque red.
		mRGB = rgb & 0x00FFFFFF;
		mPaint.setColor(0xFF000000 | mRGB);
	}

	public void setColor(int r, int g, int b) {
		// Shifting right by 8 leaves a non-zero value for any component above 255 or below 0, so
		// 256 or -1 throws.
		if (((r | g | b) >> 8) != 0)
			throw new IllegalArgumentException();
		mRGB = (r << 16) | (g << 8) | b;
		mPaint.setColor(0xFF000000 | mRGB);
	}

	public int getRedComponent() {
		// mRGB holds only 24 bits, so red needs no mask after the shift.
		return mRGB >> 16;
	}

	public int getGreenComponent() {
		return (mRGB >> 8) & 0xFF;
	}

	public int getBlueComponent() {
		return mRGB & 0xFF;
	}

	public int getDisplayColor() {
		return mRGB;
	}

	public int getGrayScale() {
		  // The weights sum to 65536 (about 0.30, 0.59 and 0.11 of full scale), so the shift by 16
		  // yields 0..255; white gives (65536 * 255) >> 16 = 255.
		  return (19661 * getRedComponent() + 38666 * getGreenComponent() + 7209 * getBlueComponent()) >> 16;
	}

	public void setGrayScale(int value) {
		setColor(value, value, value);
	}

	public Font getFont() {
		return mFont;
	}

	/**
	 * A null font falls back to the default; the font's typeface, size and fake bold or italic are
	 * written into mPaint here rather than at draw time.
	 */
	public void setFont(Font font) {
		if (font == null)
			font = Font.getDefaultFont();
		mFont = font;
		font.setupPaint(mPaint);
	}

	public int getStrokeStyle() {
		return mStrokeStyle;
	}

	public void setStrokeStyle(int style) {
		if (style != Graphics.SOLID && style != Graphics.DOTTED)
			throw new IllegalArgumentException();
		mStrokeStyle = (byte) style;
	}

	public int getTranslateX() {
		return mTranslateX;
	}

	public int getTranslateY() {
		return mTranslateY;
	}

	public void translate(int dx, int dy) {
		// Zero moves are skipped. The shift is applied to the canvas at once and also added to the
		// totals, because setClip restores the canvas, dropping this shift, and then re-applies
		// the totals.
		if ((dx | dy) != 0) {
			mTranslateX += dx;
			mTranslateY += dy;
			mCanvas.translate(dx, dy);
		}
	}

	public int getClipHeight() {
		return mClipHeight;
	}

	public int getClipWidth() {
		return mClipWidth;
	}

	public int getClipX() {
		return mClipX;
	}

	public int getClipY() {
		return mClipY;
	}

	public void setClip(int x, int y, int width, int height) {
		// A negative width or height empties the clip entirely.
		if ((width | height) < 0) {
			width = 0;
			height = 0;
		}
		// restore last clip
		try {
			// Undoes the save from the previous setClip, or from the constructor, so clips do not
			// nest and the translation is not applied twice.
			if (mCanvas.getSaveCount() > 0) {
				mCanvas.restore();
			}
		} catch (Exception e) {
		}

		// The next setClip restores this save, so the translation and clip set below are discarded
		// together.
		mCanvas.save();
		// set current translate
		mCanvas.translate(mTranslateX, mTranslateY);
		// set current clip, in the translated coordinates that drawing uses
		mCanvas.clipRect(x, y, x + width, y + height);
		mClipX = x;
		mClipY = y;
		mClipWidth = width;
		mClipHeight = height;
	}

	/**
	 * Intersects with the current canvas clip without updating mClipX and the other clip fields,
	 * so the getters and clipPush still report the last setClip rectangle; the next setClip
	 * restores past it.
	 */
	public void clipRect(int x, int y, int width, int height) {
		if ((width | height) < 0) {
			width = 0;
			height = 0;
		}
		mCanvas.clipRect(x, y, x + width, y + height);
	}

	/**
	 * Anti-aliasing is on only for text, so shapes keep hard pixel edges; TEXT and FILL both use
	 * the FILL style.
	 */
	private Paint setupPaint(int mode) {
		Paint p=mPaint;
		p.setAntiAlias((mode == Mode.TEXT));
		p.setStyle(mode == Mode.STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		return p;
	}

	static private final class Mode {
		public static final int FILL = 0;
		public static final int STROKE = 1;
		public static final int TEXT = 2;
	}
	/**
	 * Records g's last setClip rectangle. Each push should be paired with a clipPop, because
	 * popping an empty java.util.Stack throws EmptyStackException.
	 */
	public static void clipPush(Graphics g){
		mClipStack.push(new int[] { g.getClipX(), g.getClipY(),g.getClipWidth(), g.getClipHeight() });
	}
	public static void clipPop(Graphics g){
		int[] clip = (int[]) mClipStack.pop();
		g.setClip(clip[0], clip[1], clip[2], clip[3]);
	}
	/**
	 * Draws a raw Bitmap with the same anchor rules as drawImage.
	 */
	public void drawgif(Bitmap img, int x, int y, int anchor){
		drawImage(img, x, y, anchor);
	}
	/**
	 * Instance fields that are final and initialised with literals are compile-time constants,
	 * which lets drawRegion and drawRegion1 use them as case labels.
	 */
	final int TRANS_NONE              = 0;
    final int TRANS_MIRROR_ROT180     = 1;
    final int TRANS_MIRROR            = 2;
    final int TRANS_ROT180            = 3;
    final int TRANS_MIRROR_ROT270     = 4;
    final int TRANS_ROT90             = 5;
    final int TRANS_ROT270            = 6;
    final int TRANS_MIRROR_ROT90      = 7;
}
