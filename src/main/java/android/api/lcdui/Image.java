/*
 * Wraps an Android Bitmap as an image object: static factories decode byte ranges, streams or PNG
 * assets, crop another image, or build blank or pixel-array bitmaps, and the accessors read size,
 * pixels and mutability from the held bitmap. The asset manager is fetched from
 * GameSurfaceView.gcontext when the class is first initialized, so that context must already be
 * set before any Image use. getGraphics draws through a Canvas over the bitmap and needs a mutable
 * one.
 */
package android.api.lcdui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.galbelor.ldzy.mi.GameSurfaceView;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	public final Bitmap mBitmap;
	public Bitmap getBitmap() {
		return mBitmap;
	}
	/**
	 * Read once at class initialization; every asset lookup in createBitmap goes through this
	 * manager.
	 */
	static AssetManager manager = GameSurfaceView.gcontext.getAssets();
	
	private Image (Bitmap bitmap) {
		mBitmap = bitmap;
	}
	
	public static Image createImage(byte[] imageData, int imageOffset,	int imageLength) {
		return new Image(BitmapFactory.decodeByteArray(imageData, imageOffset,	imageLength));
	}
	
	/**
	 * With processAlpha false this is the plain decode; with it true the decode uses the options
	 * below and logs the result's config, row bytes and size under the tag "!!!".
	 */
	public static Image createImage(byte[] imageData, int imageOffset,	int imageLength, boolean processAlpha) {
		Image image = null;
		if (!processAlpha) {
			image = createImage(imageData, imageOffset, imageLength);
		} else {
			Bitmap bitmap = null;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 is only a preference: a source with alpha still decodes to ARGB_8888 and
			// keeps its alpha.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inDither = false; // 禁止递色处理
			bitmap = BitmapFactory.decodeByteArray(imageData, imageOffset,	imageLength, opt);
			Bitmap.Config bitmapConfig = bitmap.getConfig();
			// resulting bitmap pixel storage width
			int bitmapWidth = bitmap.getRowBytes();
			// resulting bitmap width
			int bitmapDWidth = bitmap.getWidth();
			// resulting bitmap height
			int bitmapHeight = bitmap.getHeight();
			Log.i("!!!", "config: " + bitmapConfig);
			Log.i("!!!",	"rowBytes: " + bitmapWidth);
			Log.i("!!!", "width: " + bitmapDWidth);
			Log.i("!!!", "height: " + bitmapHeight);
			image = new Image(bitmap);
		}
		return image;
	}
	
	/**
	 * The new Image holds the same Bitmap object, so drawing through either shows in both.
	 */
	public static Image createImage(Image img) {
		return new Image(img.mBitmap);
	}                                                                                                                                                                                                                                                                                                                                                                             
	
	/**
	 * A null matrix copies the region unscaled; the region must lie inside the source, or
	 * Bitmap.createBitmap throws IllegalArgumentException.
	 */
	public static Image createImage(Image img, int x, int y, int width, int height, 	int transform) {
		return new Image(Bitmap.createBitmap(img.mBitmap,x,y,width,height,null,false));
	}
	
	public static Image createImage(InputStream istream) {
		return new Image(BitmapFactory.decodeStream(istream));
	}
	
	/**
	 * A bitmap made this way is mutable, so getGraphics works on it; RGB_565 stores no alpha, so
	 * the white fill is fully opaque.
	 */
	public static Image createImage(int width, int height) {
		Bitmap tmp = Bitmap.createBitmap(width,	height, Bitmap.Config.RGB_565);
		// 不透明的背景
		tmp.eraseColor(0xFFFFFFFF);
		return new Image(tmp);
	}
	
	public static Image createImage(String resource) throws IOException {
		 Bitmap bitmap = createBitmap(resource);
		if (bitmap == null)
			throw new IOException(resource);
		return new Image(bitmap);
	}
	
	/**
	 * Appends ".png" and drops one leading slash, since asset paths are relative to the assets
	 * root: "/images/ship" opens "images/ship.png". A missing asset prints the IOException and
	 * yields null.
	 */
	public static Bitmap createBitmap(String filename) {
		Bitmap bitmap = null;
		try {
			filename = filename + ".png";
			if (filename.charAt(0) == '/') {
				InputStream is = manager.open(filename.substring(1));
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} else {
				InputStream is = manager.open(filename);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * rgb must hold at least width*height ARGB values; ARGB_8888 keeps their alpha, RGB_565 drops
	 * it. The result is immutable, so getGraphics throws on it.
	 */
	public static Image createRGBImage(int[] rgb,int width,int height,boolean processAlpha) {
		return new Image(Bitmap.createBitmap(rgb, width, height,
				processAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565));
	}
	
	/**
	 * Decoded and pixel-array bitmaps are immutable by default, so this throws for them.
	 */
	public Graphics getGraphics() {
		if (!mBitmap.isMutable()) {
			throw new IllegalStateException();
		}
		// The bitmap keeps what was drawn on it; createImage(width, height) made it white.
		return new Graphics(new Canvas(mBitmap));
	}
	
	/**
	 * Row r of the region lands at rgbData[offset + r*scanlength]: with offset 0, scanlength 10
	 * and a 10x2 region, indexes 0 to 19 are filled.
	 */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height)  {
		mBitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
	
	public int getWidth() {
		return mBitmap.getWidth();
	}
	
	public int getHeight() {
		return mBitmap.getHeight();
	}
	
	public boolean isMutable() {
		return mBitmap.isMutable();
	}                                                                                                                                          
}
