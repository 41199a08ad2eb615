/*
 * Static drawing and touch helpers for a canvas game. They load bitmaps through the shared
 * activity's resources, copy sub-rectangles of a bitmap, and scale or rotate bitmaps with a
 * Matrix. They also compute a direction angle between two points, resize an Image by nearest
 * neighbour using row and column lookup tables, and test whether a touch point lies in a rectangle
 * or circle. The methods share no state, and the Matrix-based ones reset their matrix after
 * drawing.
 */
package com.galbelor.ldzy.mi;

import android.api.lcdui.Image;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Tools {

    
    public static Bitmap CreateImage(int id){
        // This throws if GameActivity.gameActivity is still null when called.
        return BitmapFactory.decodeResource(GameActivity.gameActivity.getResources(), id);
    }
    
    public static void DrawImage(Canvas g, Bitmap im, int x, int y, int ix, int iy, int iw, int ih, Paint paint){
        // The destination is the same size as the source rectangle, so the region is copied
        // unscaled with its top-left at (x, y).
        g.drawBitmap(im, new Rect(ix, iy, ix + iw, iy + ih), new Rect(x, y, x	+ iw, y + ih), paint);
    }
    public static void DrawImage(Canvas g, Bitmap im, float x, float y, int ix, int iy, int iw, int ih, Paint paint){
        g.drawBitmap(im, new Rect(ix, iy, ix + iw, iy + ih), new RectF(x, y, iw	+ x, ih + y), paint);
    }
    
    public static void DrawImage(Canvas g, Bitmap im, float x, float y,int ix, int iy, int iw, int ih,float wsize,float hsize,float angle,Paint paint){
		// The region is cropped into a new bitmap first, so the matrix works in the crop's own
		// coordinates.
		Bitmap _im = Bitmap.createBitmap(im, ix, iy, iw, ih, new Matrix(), true);

		Matrix m = new Matrix();
		m.postScale(wsize,hsize);
		m.postRotate(angle,iw*wsize/2,ih*hsize/2);
		// The translation subtracts the scaled size, which makes (x, y) the bottom-right corner
		// before rotation. For example, iw=20, wsize=2 and x=100 put the left edge at 60.
		m.postTranslate(x - (iw*wsize), y - (ih*hsize));

		g.drawBitmap(_im, m, paint);
		m.reset();

    }
    /**
     * 将要画的图片绕中心旋转然后在画
     * @param im 你要旋转的图片
     * @param angle 旋转角度
     * @param paint 画笔
     * */
    public static void drawBitmapRotate(int jingxiang,float angle,float x,float y, Bitmap im, Matrix m, Canvas g, Paint paint,int alpha){
    	// The alpha stays on the caller's paint after this call.
    	paint.setAlpha(alpha);
		// The pivot is the horizontal centre and 32 pixels below the vertical centre. An angle of
		// 90 gives no rotation.
		m.postRotate( -angle+90, im.getWidth()/2,im.getHeight()/2 +32);
		m.postTranslate(x, y);

		g.drawBitmap(im, m, paint);
		m.reset();
    }
    
    
    /**
     * This returns the direction from (x1,y1) to (x,y) in degrees from 0 up to 360. For example,
     * dx=1 and dy=-1 give atan -π/4 plus 2π, which is 315.
     */
    public static float Crashed_Ball_Angle(float x,float y,float x1,float y1){
    	float angle = 0;
    	if(x>x1&&y>y1){
    		angle = (float) Math.atan((y-y1)/(x-x1));
    	}
    	if(x>x1&&y<y1){
    		angle = (float) (Math.PI*2+Math.atan((y-y1)/(x-x1)));
    	}else if(x<=x1){
    		angle = (float) (Math.atan((y-y1)/(x-x1))+Math.PI);
    	}
    	angle = (float) (180*angle/Math.PI);
    	return angle;
    }
    
    
    public static Image ZoomImage(Image src, int desW, int desH) {
       	int srcW = src.getWidth();
       	int srcH = src.getHeight();
       	int[] srcBuf = new int[srcW*srcH];
       	src.getRGB(srcBuf, 0, srcW, 0, 0, srcW, srcH);
       	int[] tabY = new int[desH]; //y的临时下标表
       	int[] tabX = new int[desW];
       	// Both counters advance in proportion over the larger size, so tabY maps each destination
       	// row to a source row. For example, srcH=4 and desH=2 give tabY={1,3}.
       	for(int i=0,sb=0,db=0,tems=0,temd=0,distance=srcH>desH?srcH:desH; i<=distance; i++) {
        	tabY[db]=sb;
        	tems+=srcH;
        	temd+=desH;
        	if(tems>distance) {
        		tems-=distance;
        		sb++;
        	}
        	if(temd>distance) {
        		temd-=distance;
        		db++;
        	}
       	}
       	for(int i=0,sb=0,db=0,tems=0,temd=0,distance=srcW>desW?srcW:desW; i<=distance; i++) {
 	       	tabX[db]=sb;
 	       	tems+=srcW;
 	       	temd+=desW;
 	       	if(tems>distance) {
 	       		tems-=distance;
 	       		sb++;
 	       	}
 	       	if(temd>distance) {
 	       		temd-=distance;
 	       		db++;
 	       	}
       	}
       	int[] desBuf = new int[desW*desH];
       	for(int i=0,dy=0,sy=0,oldy=-1,dx,j; i<desH; i++) {
        	// A destination row with the same source row as the previous one copies that finished
        	// row instead of sampling again.
        	if(oldy!=tabY[i]) {
	        	// sy is the offset of the source row that the row table gives.
	        	sy=tabY[i]*srcW;
	        	for(j=0,dx=0; j<desW; j++) {
	        		desBuf[dy+dx] = srcBuf[tabX[j]+sy];
	        		dx++; 
	        	}
        	}else{
        		System.arraycopy(desBuf, dy-desW, desBuf, dy, desW);
        	}
        	oldy = tabY[i];
 	       	dy+=desW;
       	}
       	return Image.createRGBImage(desBuf, desW, desH, true);
    }
    
    //是否跟触摸屏碰撞
    public static boolean BlockTouch(float x_touch,float y_touch,float x,float y,float w,float h){
    	//w 宽
    	//h 高
    	if(x_touch>x&&x_touch<x+w&&y_touch>y&&y_touch<y+h){
    		// The comparisons are strict, so a touch exactly on an edge is a miss.
    		return true;
    	}else{return false;}
    }
    
    //是否跟触控键碰撞（固定半径20）
    public static boolean keyTouch(float x_touch,float y_touch,float x,float y,float r){
    	// Comparing the squared distance with 400 avoids a square root. A point exactly 20 away
    	// counts as a miss.
    	if((x-x_touch)*(x-x_touch)+(y-y_touch)*(y-y_touch)<400f){
    		return true;
    	}else{return false;}
    }
}
