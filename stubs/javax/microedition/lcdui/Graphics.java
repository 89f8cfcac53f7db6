/*
 * Stand-in for the platform's J2ME-on-Android layer: MIDP drawing over an Android Canvas.
 * Anchors and transforms have MIDP's values and placement.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import javax.microedition.lcdui.game.Sprite;

public class Graphics {
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final int base;
	private final Paint paint = new Paint();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Font font = Font.getDefaultFont();
	private int color;
	private int clipX, clipY, clipW, clipH;

	Graphics(Bitmap target) {
		canvas = new android.graphics.Canvas(target);
		base = canvas.save();
		clipW = target.getWidth();
		clipH = target.getHeight();
		setColor(0);
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		paint.setColor(0xFF000000 | color);
	}

	public void setColor(int red, int green, int blue) {
		// There is no range check here, while MIDP throws IllegalArgumentException for a component
		// outside 0 to 255; here such a value spills into the next component's bits.
		setColor((red << 16) | (green << 8) | blue);
	}

	public int getColor() {
		return color;
	}

	public void setFont(Font f) {
		font = f == null ? Font.getDefaultFont() : f;
	}

	public Font getFont() {
		return font;
	}

	public void setClip(int x, int y, int width, int height) {
		clipX = x;
		clipY = y;
		clipW = Math.max(0, width);
		clipH = Math.max(0, height);
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + clipW, y + clipH);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipW;
	}

	public int getClipHeight() {
		return clipH;
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
		canvas.drawPoint(x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** MIDP's outline covers width + 1 by height + 1 pixels. */
	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	/**
	 * Anchors are not checked here, while MIDP throws IllegalArgumentException for an invalid
	 * anchor.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(0xFF000000 | color);
		if ((anchor & HCENTER) != 0) {
			x -= font.stringWidth(str) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= font.stringWidth(str);
		}
		Paint.FontMetricsInt m = p.getFontMetricsInt();
		if ((anchor & BOTTOM) != 0) {
			y -= m.descent;
		} else if ((anchor & VCENTER) != 0) {
			y += (-m.ascent - m.descent) / 2;
		} else if ((anchor & BASELINE) == 0) {
			y -= m.ascent;
		}
		canvas.drawText(str, x, y, p);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), Sprite.TRANS_NONE, x, y, anchor);
	}

	/**
	 * Copies a region of the image, transformed by one of the eight MIDP transforms, so that the
	 * anchor point of the transformed region lands on (x, y).
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
		// Unlike MIDP, this does not refuse a source that is also the destination image.
		if (x_src < 0 || y_src < 0 || width < 0 || height < 0 || x_src + width > src.getWidth() || y_src + height > src.getHeight()) {
			throw new IllegalArgumentException("region outside the image");
		}
		boolean swap = transform >= Sprite.TRANS_MIRROR_ROT270;
		int w = swap ? height : width, h = swap ? width : height;
		if ((anchor & HCENTER) != 0) {
			x_dest -= w / 2;
		} else if ((anchor & RIGHT) != 0) {
			x_dest -= w;
		}
		if ((anchor & VCENTER) != 0) {
			y_dest -= h / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y_dest -= h;
		}
		// (u, v) in the region goes to (a*u + b*v + c, d*u + e*v + f) within the w x h destination.
		float a, b, c, d, e, f;
		// An unknown transform is drawn untransformed here, while MIDP throws
		// IllegalArgumentException.
		switch (transform) {
		case Sprite.TRANS_MIRROR: a = -1; b = 0; c = width; d = 0; e = 1; f = 0; break;
		case Sprite.TRANS_MIRROR_ROT180: a = 1; b = 0; c = 0; d = 0; e = -1; f = height; break;
		case Sprite.TRANS_ROT180: a = -1; b = 0; c = width; d = 0; e = -1; f = height; break;
		case Sprite.TRANS_ROT90: a = 0; b = -1; c = height; d = 1; e = 0; f = 0; break;
		case Sprite.TRANS_ROT270: a = 0; b = 1; c = 0; d = -1; e = 0; f = width; break;
		case Sprite.TRANS_MIRROR_ROT90: a = 0; b = -1; c = height; d = -1; e = 0; f = width; break;
		case Sprite.TRANS_MIRROR_ROT270: a = 0; b = 1; c = 0; d = 1; e = 0; f = 0; break;
		default: a = 1; b = 0; c = 0; d = 0; e = 1; f = 0; break;
		}
		Matrix m = new Matrix();
		m.setValues(new float[] { a, b, c - a * x_src - b * y_src + x_dest, d, e, f - d * x_src - e * y_src + y_dest, 0, 0, 1 });
		canvas.save();
		canvas.clipRect(x_dest, y_dest, x_dest + w, y_dest + h);
		canvas.drawBitmap(src.bitmap, m, bitmapPaint);
		canvas.restore();
	}

	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha) {
		// A negative width throws NegativeArraySizeException here, while MIDP draws nothing for a
		// width or height of zero or less.
		int[] row = new int[width];
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int p = rgbData[offset + j * scanlength + i];
				row[i] = processAlpha ? p : 0xFF000000 | p;
			}
			canvas.drawBitmap(row, 0, width, x, y + j, width, 1, true, null);
		}
	}
}
