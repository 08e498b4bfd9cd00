/*
 * Keeps a table of sprites in parallel static arrays, indexed by sprite slot, and draws one slot
 * at a time onto an Android Canvas. init reallocates the per-sprite arrays to the requested count
 * and records the view size and the SurfaceView whose assets supply images. Callers then fill a
 * slot's arrays and call drawSprite for it. drawSprite maps world position to screen through the
 * camera offset and GameView.scale, scales the canvas from the 800x480 layout, and picks bitmap,
 * rectangle, arc or text drawing from the slot's type. Bitmaps are decoded on first use from the
 * images asset folder and cached by image index until released.
 */
package com.belreno.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;

import com.belreno.musicGame.xuanlvzhiguang.MyActivity;
import com.belreno.musicGame.xuanlvzhiguang.GameView;
import com.belreno.resnames.ImageNames;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class SpriteRenderer
{
	/**
	 * Screen size as passed to init.
	 */
	static int refWidth;
	static int refHeight;
	/**
	 * Visible area used by isInView and to restore the clip after cropped text; set by init.
	 */
	static int viewWidth=0;
	static int viewHeight=0;
	/**
	 * World offset subtracted from every sprite position in drawSprite and isInView.
	 */
	public static int cameraX=0;
	public static int cameraY=0;
	/**
	 * Indices above BITMAPSTART are only looked up in the cache. Lower indices are decoded from
	 * ImageNames.names on a miss or after recycling, then cached. Any failure is printed and the
	 * result may be null.
	 */
	public static Bitmap loadBitmap(int index) 
	{
		Bitmap bitmap = null;
		Integer key = Integer.valueOf(index);
		if (index > BITMAPSTART) {
			bitmap = (Bitmap) bitmapCache.get(key);
		} else {
			bitmap = (Bitmap) bitmapCache.get(key);
			if (bitmap == null || bitmap.isRecycled()) {
				try {
					bitmap = loadAssetBitmap(ImageNames.names[index]);
					if (GameView.scale!=1.0f) {
						Matrix m = new Matrix();
						// The factor is fixed at 0.5 whenever scale is not 1: a 200x100 asset is
						// stored as 100x50.
						m.postScale(0.5f, 0.5f);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0,
								bitmap.getWidth(), bitmap.getHeight(), m, true);
					}
					bitmapCache.put(index, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Reads images/<name> through the SurfaceView's assets, so init must have run first. An
	 * IOException is logged and null is returned.
	 */
	public static Bitmap loadAssetBitmap(String strName) {
		AssetManager am = surfaceView.getResources().getAssets();
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = am.open("images/" + strName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			System.out.println("loadBmp error:" + strName);
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Keys are copied to an array first because releaseBitmap removes entries while looping;
	 * iterating the live key set would throw ConcurrentModificationException.
	 */
	public static void clearBitmapCache() {
		Object[] keys = bitmapCache.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			releaseBitmap((Integer)keys[i]);
		}
		bitmapCache.clear();
		System.gc();
	}
	/**
	 * Reallocation discards all sprite data already stored. The clip size becomes the culling
	 * area, and sprits becomes capacity.
	 */
	public static void init(int clipWidth, int clipHeight, int sprits,
			String[] paths, SurfaceView sv,int screenWidth,int screenHeight)
	{
		refWidth=screenWidth;
		refHeight=screenHeight;
		viewWidth = clipWidth;
		viewHeight = clipHeight;
		capacity = sprits;
		spriteStates = new int[capacity];
		srcX = new int[capacity];
		srcY = new int[capacity];
		srcWidth = new int[capacity];
		srcHeight = new int[capacity];
		positionX = new int[capacity];
		positionY = new int[capacity];
		width = new int[capacity];
		height = new int[capacity];
		startAngle = new int[capacity];
		sweepAngle = new int[capacity];
		depths = new int[capacity];
		imageIndex = new int[capacity];
		anchor = new int[capacity];
		transform = new int[capacity];
		filled = new boolean[capacity];
		color = new int[capacity];
		text = new String[capacity];
		type = new int[capacity];
		scaleX = new float[capacity];
		scaleY = new float[capacity];
		rotation = new float[capacity];
		pivotX = new float[capacity];
		pivotY = new float[capacity];
		alpha = new int[capacity];
		surfaceView = sv;
		defaultTextSize=18;
	}

	/**
	 * Example: positionX 500, cameraX 100 and scale 1 give x = 400. save and restore keep this
	 * sprite's scale, rotation and clip from leaking into the next draw.
	 */
	public static void drawSprite(Canvas canvas, Paint paint, int index)
	{
		int x=(int) ((positionX[index]-cameraX)*GameView.scale);
		int y=(int) ((positionY[index]-cameraY)*GameView.scale);
		clipX=0;
		clipY=0;
		canvas.save();
		int nWidth=MyActivity.screenWidth;
		 int nHeight=MyActivity.screenHeight;
		 // scale from the 800x480 layout to the actual screen size
		 float xd=(float) nWidth/(800.0f*GameView.scale);
		 // Example: a 1600x960 screen with scale 1 gives xd = yd = 2. With scale 0.5 it gives 4.
		 float yd=(float) nHeight/(480.0f*GameView.scale);
		 float scaledXd=xd*GameView.scale;
		 float scaledYd=yd*GameView.scale;
		 canvas.scale(xd, yd);	
		switch (type[index])
		{
			case SPRIT_TYPE_BITMAP:
			// Image indices of BITMAPSTART or more are not drawn here.
			if (imageIndex[index] < BITMAPSTART) 
			{
				// Scaling and rotation pivot on the sprite's screen position, so it grows or turns
				// in place.
				if (scaleX[index] != 1.0f || scaleY[index] != 1.0f) {
					canvas.scale(scaleX[index], scaleY[index], x, y);
				}
				if (alpha[index] != 255) {
					paint.setAlpha(alpha[index]);
				}
				if (rotation[index] != 0.0f) {
					canvas.rotate(rotation[index], x + pivotX[index], y + pivotY[index]);
				}
				drawBitmapPart(canvas, paint, loadBitmap(imageIndex[index]), x, y, srcX[index], srcY[index], srcWidth[index], srcHeight[index], anchor[index],transform[index]);
				// After drawing, the slot's alpha, rotation and scale are cleared and the shared
				// Paint returns to opaque, so callers must set these effects again before each
				// draw.
				if (alpha[index] != 255) 
				{
					alpha[index] = 0;
					paint.setAlpha(255);
				}
				if (rotation[index] != 0.0f) 
				{
					rotation[index] = 0;
					canvas.rotate(0.0f, x , y);
				}
				if (scaleX[index] != 1.0f || scaleY[index] != 1.0f) {
					scaleX[index] = 1.0f;
					scaleY[index] = 1.0f;
					canvas.scale(1.0f, 1.0f, x, y);
				}
			}
			break;
			
			case SPRIT_TYPE_RECT:
				// Rectangle size is taken as stored, without GameView.scale.
				drawRectShape(canvas, paint,x,y,width[index],height[index],filled[index],color[index],anchor[index]);
			break;

			case SPRIT_TYPE_ARC:
				RectF rectF = new RectF(x, y, x + width[index], y + height[index]);
				// Drawn as a wedge through the centre, in whatever colour and style the Paint
				// already holds.
				canvas.drawArc(rectF, startAngle[index], sweepAngle[index], true, paint);
			break;

			case SPRIT_TYPE_STRING:
				// For text, the startAngle slot holds the text size.
				drawTextAligned(canvas, paint, text[index], x, y, startAngle[index],anchor[index],color[index]);
			break;

			case SPRIT_TYPE_CROPSTRING:
				// The clip is in scaled canvas units. The text is cleared after one draw, so a
				// cropped string must be set again each frame.
				canvas.clipRect(srcX[index], srcY[index], srcWidth[index] + srcX[index], srcHeight[index] + srcY[index]);
				drawTextAligned(canvas, paint, text[index],x, y , startAngle[index],anchor[index],color[index]);
				text[index] = null;
				canvas.clipRect(0,0,viewWidth,viewHeight);
			break;
		}
		canvas.restore();
	}

	/**
	 * Anchor 0 treats (x,y) as top-left and anchor 1 as bottom-left; any other anchor draws
	 * nothing. Example: y 100, height 20, anchor 1 fills y 80 to 100. The Paint's style stays
	 * changed afterwards.
	 */
	public static void drawRectShape(Canvas canvas, Paint paint,int x,int y,int width,int height,boolean filled,int color,int anchor){
		paint.setColor(color); 
		if(filled) paint.setStyle(Paint.Style.FILL); 
		else paint.setStyle(Paint.Style.STROKE); 
		switch(anchor){
			case 0:
				canvas.drawRect(x,y,x+width,y+height,paint); 
			break;
			case 1:
				canvas.drawRect(x,y-height,x+width,y,paint); 
				break;
		}
        paint.setAlpha(255); 		
	}
	static int clipX = 0, clipY = 0;

	/**
	 * Draws the src_w by src_h region at (src_x,src_y) of a sheet. First the canvas is mirrored or
	 * rotated for the transform code. Then the anchor moves (x,y) to where the region's corner
	 * must sit before that canvas change. clipX and clipY move the region back when a rotation
	 * about (x,y) would swing it out of place.
	 */
	public static void drawBitmapPart(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y
			, int src_x, int src_y, int src_w, int src_h, int anchor,int transform)
	{
		int clipX = 0;
		int clipY = 0;
		switch (transform) 
		{
		case 1:
			// Codes 1 and 2 mirror about the canvas origin, which negates coordinates, so the
			// anchor cases below replace x or y with a negated value.
			canvas.scale(-1, 1);
			break;

		case 2:
			canvas.scale(1, -1);
			break;

		case 3:
			canvas.rotate(180, x, y);
			break;

		case 4:
			canvas.rotate(90, x, y);
			break;

		case 5:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(90, x, y);
			break;

		case 6:
			canvas.scale(-1, 1, x, y);
			canvas.rotate(270, x, y);
			break;

		case 7:
			canvas.rotate(270, x, y);
			break;
		}
		// Anchors place the region relative to (x,y): 0 top-left, 1 bottom-left, 2 centre, 3
		// bottom-centre, 4 top-centre, 5 top-right, 6 bottom-right, 7 left-middle, 8 right-middle.
		switch (anchor) 
		{
		case 0:
			switch (transform) 
			{
			case 1:
				// Example: x 100, src_w 30 gives x = -130. The mirror maps -130..-100 back onto
				// 100..130.
				x = -x - src_w;
				break;

			case 2:
				y = -y - src_h;
				break;

			case 3:
				// Under a 180 degree turn about (x,y), a region drawn at x-30..x lands on x..x+30
				// (src_w 30), so both offsets are the full size.
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			break;

		case 1:
			switch (transform) 
			{
			case 1:
				x = -x - src_w;
				break;

			case 2:
				y = -y + src_h;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			y -= src_h;
			break;

		case 2:
			switch (transform) 
			{
			case 1:
				x = -x;
				break;

			case 2:
				y = -y;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w / 2;
			y -= src_h / 2;
			break;

		case 3:
			switch (transform) 
			{
			case 1:
				x = -x;
				break;

			case 2:
				y = -y + src_h;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w / 2;
			y -= src_h;
			break;

		case 4:
			switch (transform) 
			{
			case 1:
				x = -x;
				break;

			case 2:
				y = -y - src_h;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				y += src_h / 2;
				x += src_w;
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w / 2;
			break;

		case 5:
			switch (transform) 
			{
			case 1:
				x = -x + src_w;
				break;

			case 2:
				y = -y - src_h;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w;
			break;

		case 6:
			switch (transform) 
			{
			case 1:
				x = -x + src_w;
				break;

			case 2:
				y = -y + src_h;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w;
			y -= src_h;
			break;

		case 7:
			switch (transform) 
			{
			case 1:
				x = -x - src_w;
				break;

			case 2:
				y = -y;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			y -= src_h / 2;
			break;

		case 8:
			switch (transform) 
			{
			case 1:
				x = -x + src_w;
				break;

			case 2:
				y = -y;
				break;

			case 3:
				clipX = src_w;
				clipY = src_h;
				break;

			case 4:
				clipY = src_h;
				break;

			case 6:
				clipX = src_w;
				clipY = src_h;
				break;

			case 7:
				clipX = src_w;
				break;
			}
			x -= src_w;
			y -= src_h / 2;
			break;
		}
		// The clip shows only the wanted region. The whole sheet is shifted by the source offset
		// so that region lands inside the clip. Example: x 50, src_x 64 draws the sheet at -14,
		// putting column 64 at 50.
		canvas.clipRect((x - clipX), (y - clipY),(x - clipX + src_w),(y - clipY + src_h));
		canvas.drawBitmap(bitmap, (float)(x - clipX - src_x),(float) (y - clipY - src_y), paint);
	}

	/**
	 * Text is measured, then moved from its baseline-left point. 0 is top-left, 2 centre, 3
	 * bottom-centre, 4 top-centre, 5 top-right, 6 bottom-right; other anchors keep baseline-left.
	 * The final draw lifts text by 5. Example: bounds 60x20, anchor 4 at (100,50) draws at
	 * (70,65).
	 */
	public static void drawTextAligned(Canvas canvas, Paint paint, String string, int x, int y
			, int textSize, int anchor,int color)
	{
		paint.setTextSize(textSize);
		paint.setColor(color);
        Rect bounds = new Rect();
    	paint.getTextBounds(string, 0, string.length(), bounds);
        int w=bounds.width();
        int h=bounds.height();
		switch (anchor) 
		{
		case 0:
			y += h;
			break;

		case 2:
			x -= w>>1;
			y += h/2;
			break;

		case 3:
			x -= w/2;
			break;

		case 4:
			x -= w/2;
			y += h;
			break;

		case 5:
			x -= w;
			y += h;
			break;

		case 6:
			x -= w;
			break;
		}
		canvas.drawText(string, x, y-5, paint);
	}
	
	/**
	 * Type 0 treats (x,y) as top-left and type 1 as bottom-left; any other type counts as visible.
	 * The test uses unscaled world coordinates. Example: viewWidth 800, cameraX 100, w 50 accepts
	 * 50 < x < 900.
	 */
	public static final boolean isInView(int x, int y, int w, int h, int type)
	{
		boolean isInView = true;
		switch (type) 
		{
			case 0:
				if (x - cameraX > -w && x - cameraX < viewWidth
						&& y - cameraY > -h && y - cameraY < viewHeight) {
				} 
				else {
					isInView = false;
				}				
				break;

			case 1:
				if (x - cameraX > -w && x - cameraX < viewWidth
						&& y - cameraY > 0 && y - cameraY < viewHeight + h) {
				} 
				else {
					isInView = false;
				}				
				break;
		}
		return isInView;
	}

	/**
	 * Removes and recycles the cached bitmap; a missing index does nothing. loadBitmap decodes low
	 * indices again on next use.
	 */
	public static void releaseBitmap(int index)
	{
		Bitmap bitmap = (Bitmap) bitmapCache.remove(Integer.valueOf(index));
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Maps Integer image index to decoded Bitmap.
	 */
	private static HashMap bitmapCache = new HashMap();
	/**
	 * Codes stored in type[] and matched by drawSprite.
	 */
	private static final int SPRIT_TYPE_BITMAP = 5;
	private static final int SPRIT_TYPE_RECT = 1;
	private static final int SPRIT_TYPE_STRING = 4;
	private static final int SPRIT_TYPE_CROPSTRING = 7;
	private static final int SPRIT_TYPE_ARC = 2;
	/**
	 * Image indices above this value are never loaded from assets by loadBitmap.
	 */
	private static final int BITMAPSTART = 1000;
	
	static SurfaceView surfaceView;
	static int defaultTextSize;

	public static int[] palette=new int[]{0xffffff,0xff0000,0x00ff00,0x0000ff};
	
	static Bitmap[][] bitmapBanks=new Bitmap[2][];
	static int[] spareIndices=null;
	
	static int[][] rowBuffers=new int[10][];
	static int[] emptyIndices=new int[10];
	/**
	 * Marks all ten entries of emptyIndices as -1.
	 */
	static
	{
		for(int k=0;k<emptyIndices.length;k++)
		{
			emptyIndices[k]=-1;
		}
	}

	/**
	 * Sizes the arrays below until init replaces them.
	 */
	public static int capacity=400;

	public static int drawCount=0;
	public static short flags=0;
	
	/**
	 * Parallel arrays: one slot index addresses the same sprite in every array.
	 */
	public static int[] spriteStates = new int[capacity];
	static int[] srcX = new int[capacity];
	static int[] srcY = new int[capacity];
	static int[] srcWidth = new int[capacity];
	static int[] srcHeight = new int[capacity];
	static int[] positionX = new int[capacity];
	static int[] positionY = new int[capacity];
	static int[] width = new int[capacity];
	static int[] height = new int[capacity];
	static int[] startAngle = new int[capacity];
	static int[] sweepAngle = new int[capacity];
	public static int[] depths = new int[capacity];
	static int[] imageIndex = new int[capacity];
	static int[] anchor = new int[capacity];
	static int[] transform = new int[capacity];
	static boolean[] filled = new boolean[capacity];
	static int[] color = new int[capacity];
	static String[] text = new String[capacity];
	static int[] type = new int[capacity];

	/**
	 * Java starts these scales at 0, and drawSprite applies any factor other than 1, so callers
	 * set both before drawing a bitmap.
	 */
	public static float[] scaleX = new float[capacity];
	public static float[] scaleY = new float[capacity];
	public static float[] rotation = new float[capacity];
	/**
	 * Paint alpha from 0 to 255; 255 leaves the Paint unchanged.
	 */
	public static int[] alpha = new int[capacity];
	public static float[] pivotX = new float[capacity];
	public static float[] pivotY = new float[capacity];
}
