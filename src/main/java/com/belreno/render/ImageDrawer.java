package com.belreno.render;

import android.graphics.Bitmap;

/**
 * Queues sprites for this frame into SpriteRenderer's arrays. GameView.refreshView sorts the
 * queue by depth and SpriteRenderer.drawSprite draws it. Scale, rotation and alpha are set on
 * every call, because drawSprite treats them as one-shot.
 */
public final class ImageDrawer
{
	private static final int TYPE_RECT = 1;
	private static final int TYPE_STRING = 4;
	private static final int TYPE_BITMAP = 5;

	private static int queue(int x, int y, int depth, int type)
	{
		int slot = SpriteRenderer.drawCount++;
		SpriteRenderer.spriteStates[SpriteRenderer.flags++] = slot;
		SpriteRenderer.depths[slot] = depth;
		SpriteRenderer.positionX[slot] = x;
		SpriteRenderer.positionY[slot] = y;
		SpriteRenderer.type[slot] = type;
		return slot;
	}

	private static int queueBitmap(int img, int x, int y, int srcX, int srcY, int w, int h,
			int anchor, int transform, int depth)
	{
		int slot = queue(x, y, depth, TYPE_BITMAP);
		SpriteRenderer.imageIndex[slot] = img;
		SpriteRenderer.srcX[slot] = srcX;
		SpriteRenderer.srcY[slot] = srcY;
		SpriteRenderer.srcWidth[slot] = w;
		SpriteRenderer.srcHeight[slot] = h;
		SpriteRenderer.anchor[slot] = anchor;
		SpriteRenderer.transform[slot] = transform;
		SpriteRenderer.scaleX[slot] = 1.0f;
		SpriteRenderer.scaleY[slot] = 1.0f;
		SpriteRenderer.rotation[slot] = 0.0f;
		SpriteRenderer.pivotX[slot] = 0.0f;
		SpriteRenderer.pivotY[slot] = 0.0f;
		SpriteRenderer.alpha[slot] = 255;
		return slot;
	}

	// The whole bitmap is the source rectangle.
	private static int queueBitmap(int img, int x, int y, int anchor, int transform, int depth)
	{
		Bitmap bitmap = SpriteRenderer.loadBitmap(img);
		return queueBitmap(img, x, y, 0, 0, bitmap.getWidth(), bitmap.getHeight(), anchor, transform, depth);
	}

	public static void draw(int img, int x, int y, int anchor, int transform, int depth)
	{
		queueBitmap(img, x, y, anchor, transform, depth);
	}

	public static void draw(int img, int x, int y, int anchor, int transform, int depth, float rotation)
	{
		SpriteRenderer.rotation[queueBitmap(img, x, y, anchor, transform, depth)] = rotation;
	}

	public static void draw(int img, int x, int y, int anchor, int transform, int depth, int alpha)
	{
		SpriteRenderer.alpha[queueBitmap(img, x, y, anchor, transform, depth)] = alpha;
	}

	// frame is {srcX, srcY, w, h}.
	public static void draw(int img, int x, int y, int[] frame, int anchor, int transform, int depth)
	{
		queueBitmap(img, x, y, frame[0], frame[1], frame[2], frame[3], anchor, transform, depth);
	}

	public static void drawRegion(int img, int x, int y, int srcX, int srcY, int w, int h,
			int anchor, int transform, int depth)
	{
		queueBitmap(img, x, y, srcX, srcY, w, h, anchor, transform, depth);
	}

	public static void draw(int img, int x, int y, int srcX, int srcY, int w, int h,
			int anchor, int transform, int depth, int alpha)
	{
		SpriteRenderer.alpha[queueBitmap(img, x, y, srcX, srcY, w, h, anchor, transform, depth)] = alpha;
	}

	public static void draw(int img, int x, int y, int anchor, int transform, int depth,
			float scaleX, float scaleY)
	{
		int slot = queueBitmap(img, x, y, anchor, transform, depth);
		SpriteRenderer.scaleX[slot] = scaleX;
		SpriteRenderer.scaleY[slot] = scaleY;
	}

	public static void draw(int img, int x, int y, int srcX, int srcY, int w, int h,
			int anchor, int transform, int depth, float scaleX, float scaleY)
	{
		int slot = queueBitmap(img, x, y, srcX, srcY, w, h, anchor, transform, depth);
		SpriteRenderer.scaleX[slot] = scaleX;
		SpriteRenderer.scaleY[slot] = scaleY;
	}

	// Rotates by angle degrees about (x + pivotX, y + pivotY).
	public static void draw(int img, int x, int y, int anchor, int transform, int depth,
			int angle, int pivotX, int pivotY)
	{
		int slot = queueBitmap(img, x, y, anchor, transform, depth);
		SpriteRenderer.rotation[slot] = angle;
		SpriteRenderer.pivotX[slot] = pivotX;
		SpriteRenderer.pivotY[slot] = pivotY;
	}

	/**
	 * Draws value in decimal, left to right from x. Digit d is the region at srcX d * digitWidth of
	 * the strip img, and digits stand digitWidth + spacing apart. Every caller passes true for the
	 * last argument.
	 */
	public static void draw(int img, int value, int x, int y, int digitWidth, int spacing,
			int anchor, int depth, int digitHeight, int transform, boolean whole)
	{
		String digits = String.valueOf(value);
		for (int i = 0; i < digits.length(); i++) {
			queueBitmap(img, x + i * (digitWidth + spacing), y, (digits.charAt(i) - '0') * digitWidth, 0,
					digitWidth, digitHeight, anchor, transform, depth);
		}
	}

	public static void draw(int x, int y, int w, int h, boolean filled, int anchor, int color, int depth)
	{
		int slot = queue(x, y, depth, TYPE_RECT);
		SpriteRenderer.width[slot] = w;
		SpriteRenderer.height[slot] = h;
		SpriteRenderer.filled[slot] = filled;
		SpriteRenderer.anchor[slot] = anchor;
		SpriteRenderer.color[slot] = color;
	}

	// drawTextAligned takes the text size from startAngle.
	public static void draw(String text, int x, int y, int anchor, int color, int depth, int textSize)
	{
		int slot = queue(x, y, depth, TYPE_STRING);
		SpriteRenderer.text[slot] = text;
		SpriteRenderer.anchor[slot] = anchor;
		SpriteRenderer.color[slot] = color;
		SpriteRenderer.startAngle[slot] = textSize;
	}
}
