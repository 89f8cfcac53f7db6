/*
 * Static drawing helpers for MIDP `Graphics`, with shared anchor, font and colour constants. Image
 * loading checks `ImgManager`'s pool before reading the resource. Other helpers tile an image, or
 * a left/centre/right (top/centre/bottom) set, across a length; the clipped ones save the current
 * clip, set a temporary one, draw and restore it. Gradient images are built from a fixed-point
 * colour table, and flipped draws are routed through `SpriteX` after a flag mapping. A lazily
 * created shared `Random` backs a bounded integer helper.
 */
package com.valsaren.game.base;

import com.valsaren.game.Sprite.SpriteX;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Drawer {
	public static final int LEFTTOP = Graphics.LEFT | Graphics.TOP;

	public static final int MID_STR = Graphics.HCENTER | Graphics.BASELINE;
	public static final int MID_IMAGE = Graphics.HCENTER | Graphics.VCENTER;
	public static final int RIGHTTOP = Graphics.RIGHT | Graphics.TOP;
	/**
	 * Created by `randomInt` on its first call with start < end, then reused by every later call.
	 */
	private static Random random;
	public static final int LEFTBOTTOM = Graphics.LEFT | Graphics.BOTTOM;
	public static final int MIDTOP = Graphics.HCENTER | Graphics.TOP;
	public static final int RIGHTBOTTOM = Graphics.RIGHT | Graphics.BOTTOM;
	public static final int MIDLEFT = Graphics.LEFT | Graphics.VCENTER;
	public static final int MIDRIGHT = Graphics.RIGHT | Graphics.VCENTER;
	public static final int MIDBOTTOM = Graphics.HCENTER | Graphics.BOTTOM;
	public static final byte GETIMAGE_MODE_H = 0;
	public static final byte GETIMAGE_MODE_V = 1;

	public static Font deffont = Font.getDefaultFont();
	// 极小字体
	public static Font font_Min = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	// 极大字体
	public static Font font_Big = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_LARGE);
	/**
	 * Measured once when the class loads, so it does not follow a later reassignment of `deffont`.
	 */
	public static int Font_H = deffont.getHeight();

	// 默认颜色
	public static int COLOR_BLACK = 0; // 黑色
	public static int COLOR_WHITE = 0xFFFFFF; // 白色
	public static int COLOR_RED = 0xFF0000;
	public static int COLOR_BLUE = 0x0000FF;
	public static int COLOR_DORDER = 0x745D3D; // 文字边框
	// 物品框背景颜色
	public static int COLOR_COCLK = 0x5C3317;
	public static int COLOR_ZONG = 0xA67D3D; // 粽色
	public static int COLOR_MUDANHONG = 0xFF00FF; // 牡丹红
	public static int COLOR_SHANHUHONG = 0xFF7F00; // 山胡红
	public static int COLOR_BOT1 = 0x4C2304; // 底纹一
	public static int COLOR_BOT2 = 0xCB9A72; // 底纹二
	public static int COLOR_BOT3 = 0x923943; // 底纹三

	/**
	 * 
	 * @param url
	 *            被读取的对象的路径
	 * @return 读取到的图片，失败时为 null
	 */
	public static Image createImage(String url) {
		Image image = null;
		if (url == null) {
			image = null;
		} else {
			try {
				// The suffix is added before the pool lookup, so only entries pooled under a key
				// ending in ".png" are found here.
				if (!url.endsWith(".png")) {
					url += ".png";
				}
				image = ImgManager.getOldImageByName(url);
				if (image == null) {
					// An image loaded here is not put into `ImgManager`'s pool, so the next call
					// for the same name reads it again.
					image = Image.createImage(url);
				}
			} catch (IOException e) {
				// A failed read is logged and reported to the caller as null instead of an
				// exception.
				System.out.println("---------read image error: " + url);
				e.printStackTrace();
				image = null;
			}
		}
		return image;
	}

	public static void drawRegion(Graphics g, Image image, int src_x, int src_y,
			int src_w, int src_h, int x_dest, int y_dest) {
		// Draws nothing unless the whole source rectangle lies inside the image. For a 32-wide
		// image, src_x 16 with src_w 16 passes (16+16=32), but src_w 17 is rejected.
		if (image != null && src_x >= 0 && src_x < image.getWidth()
				&& src_y >= 0 && src_y < image.getHeight() && src_w > 0
				&& src_x + src_w <= image.getWidth() && src_h > 0
				&& src_y + src_h <= image.getHeight()) {
			// Forwarded with flag 0, meaning no transform, and a top-left anchor.
			drawRegion(g, image, src_x, src_y, src_w, src_h,
					(byte) 0, x_dest, y_dest,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	public static void drawImageInWidth(Graphics g, int x, int y, Image image,
			int w) {
		if (image != null && w > 0) {
			// 备份clip
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// `setClip` replaces the previous clip rather than intersecting it, so the strip may
			// draw outside the caller's earlier clip. This clip cuts the last tile off at exactly
			// x + w.
			g.setClip(x, y, w, image.getHeight());// 设置新的clip

			// Example: a 16 px image with w 40 is drawn at x, x+16 and x+32, and the third copy is
			// clipped at x+40.
			drawImageInWidthNoClip(g, x, y, image, w);// 绘图

			g.setClip(clipX, clipY, clipW, clipH);// 恢复原来的clip
		}
	}

	public static void drawImageInWidthNoClip(Graphics g, int x, int y,
			Image image, int w) {
		if (image != null && w > 0) {
			// A single copy is drawn when w fits; without a clip, a wider image is not cut down to
			// w.
			if (w <= image.getWidth()) {
				g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
			} else {
				// Without a clip, the last tile can run past x + w by up to one image width minus
				// one pixel.
				for (int px = 0; px < w; px += image.getWidth()) {
					g.drawImage(image, x + px, y, Graphics.LEFT | Graphics.TOP);
				}
			}
		}
	}

	public static void drawImageInWidth(Graphics g, int x, int y, Image image,
			int w, byte angle) {
		if (image != null && w > 0) {
			// 备份clip
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			g.setClip(x, y, w, image.getHeight());// 设置新的clip

			drawImageInWidthNoClip(g, x, y, image, w, angle);// 绘图

			g.setClip(clipX, clipY, clipW, clipH);// 恢复原来的clip
		}
	}

	public static void drawImageInWidthNoClip(Graphics g, int x, int y,
			Image image, int w, byte angle) {
		if (image != null && w > 0) {
			if (w <= image.getWidth()) {
				drawRegion(g, image, angle, x, y, Graphics.LEFT | Graphics.TOP);
			} else {
				// Each tile goes through `drawRegion` with the given angle, but tiles are stepped
				// by the untransformed image width.
				for (int px = 0; px < w; px += image.getWidth()) {
					drawRegion(g, image, angle, x + px, y, Graphics.LEFT
							| Graphics.TOP);
				}
			}
		}
	}

	public static void drawImageInHeight(Graphics g, int x, int y, Image image,
			int h) {
		// 备份clip
		if (image != null && h > 0) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// Vertical counterpart of the width strip: the clip is the image width by h, so the
			// last tile stops at y + h.
			g.setClip(x, y, image.getWidth(), h);

			if (h <= image.getHeight()) {
				g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
			} else {
				// Example: a 10 px tall image with h 25 is drawn at y, y+10 and y+20, and the last
				// copy is clipped at y+25.
				for (int py = 0; py < h; py += image.getHeight()) {
					g.drawImage(image, x, y + py, Graphics.LEFT | Graphics.TOP);
				}
			}
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	public static void drawImageInHeight(Graphics g, int x, int y, Image image,
			int h, byte angle) {
		// 备份clip
		if (image != null && h > 0) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			g.setClip(x, y, image.getWidth(), h);

			if (h <= image.getHeight()) {
				drawRegion(g, image, angle, x, y, Graphics.LEFT | Graphics.TOP);
			} else {
				for (int py = 0; py < h; py += image.getHeight()) {
					drawRegion(g, image, angle, x, y + py, Graphics.LEFT
							| Graphics.TOP);
				}
			}
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	public static void drawImageInWidth(Graphics g, int x, int y, Image imageL,
			Image imageC, Image imageR, int w) {
		if (imageL != null && imageC != null && imageR != null && w > 0) {
			// 备份clip
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// Example: caps of 8 and 8 with w 50 give a 34 px centre starting at x+8. If w does
			// not exceed the two caps, centreW is at most 0 and the centre call draws nothing.
			int centerW = w - imageL.getWidth() - imageR.getWidth();

			// 绘制中间段
			drawImageInWidth(g, x + imageL.getWidth(), y, imageC, centerW);

			// 绘制两头
			g.setClip(x, y, w, imageL.getHeight());
			// The caps are drawn after the centre so they cover it, inside a clip of the full w by
			// the left cap's height. That clip is set after the centre call, because the centre
			// call restores the caller's clip on return.
			g.drawImage(imageL, x, y, Graphics.LEFT | Graphics.TOP);
			g.drawImage(imageR, x + w - imageR.getWidth(), y, Graphics.LEFT
					| Graphics.TOP);

			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	public static void drawImageInHeight(Graphics g, int x, int y,
			Image imageT, Image imageC, Image imageB, int h) {
		if (imageT != null && imageC != null && imageB != null && h > 0) {
			// 备份clip
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();

			// Example: a 6 px top and a 6 px bottom with h 40 leave a 28 px centre tiled from y+6.
			int centerH = h - imageB.getHeight() - imageT.getHeight();
			// 绘制中间段
			drawImageInHeight(g, x, y + imageT.getHeight(), imageC, centerH);

			// 绘制顶部
			g.setClip(x, y, imageT.getWidth(), h);
			// Top and bottom are drawn after the centre, within a clip as wide as the top piece
			// and h tall.
			g.drawImage(imageT, x, y, Graphics.LEFT | Graphics.TOP);
			// 绘制底部
			g.drawImage(imageB, x, y + h - imageB.getHeight(), Graphics.LEFT | Graphics.TOP);

			g.setClip(clipX, clipY, clipW, clipH);
		}
	}

	/**
	 * 生成一张渐变色图片
	 * 
	 * @param modeType
	 *            GETIMAGE_MODE_V 为纵向渐变，其他为横向渐变
	 * @return Image
	 */
	public static Image createImageByColor(int w, int h, int colorup,
			int colordown, int modeType) {
		// The mutable image is painted one line per pixel along the gradient direction.
		Image tmp = Image.createImage(w, h);
		Graphics g = tmp.getGraphics();
		// Vertical mode draws horizontal lines whose colour changes with y; any other mode draws
		// vertical lines whose colour changes with x.
		if (modeType == GETIMAGE_MODE_V) {
			int[] colors = createGradient(colorup, colordown, h);
			// Null when the length is 2 or less; the image is then returned unpainted.
			if (colors != null) {
				for (int i = 0; i < h; i++) {
					g.setColor(colors[i]);
					g.drawLine(0, i, w, i);
				}
				return tmp;
			}
		} else {
			int[] colors = createGradient(colorup, colordown, w);
			if (colors != null) {
				for (int i = 0; i < w; i++) {
					g.setColor(colors[i]);
					g.drawLine(i, 0, i, h);
				}
			}
		}
		return tmp;
	}

	private static int[] createGradient(int start, int end, int length) {
		final int[] result;
		// Returns a table of `length` colours running from start to end, or null for a length of 2
		// or less.
		if (length <= 2) {
			result = null;
		} else {
			result = new int[length];
			// Each channel (alpha, red, green, blue) is split out of the ARGB ints, together with
			// its signed distance to the end value.
			int aa = start >>> 24;
			int a2 = ((end >>> 24) - aa);
			int ar = start >>> 16 & 255;
			int r2 = ((end >>> 16 & 255) - ar);
			int ag = start >>> 8 & 255;
			int g2 = ((end >>> 8 & 255) - ag);
			int ab = start & 255;
			int b2 = ((end & 255) - ab);
			result[0] = start;
			int n = length - 1;
			// Per-step increments are kept with 8 fraction bits. For red 0→255 with length 3, n is
			// 2 and nr = 65280/2 = 32640.
			int na = (a2 << 8) / n;
			int nr = (r2 << 8) / n;
			int ng = (g2 << 8) / n;
			int nb = (b2 << 8) / n;
			aa <<= 8;
			ar <<= 8;
			ag <<= 8;
			ab <<= 8;
			// The index is pre-incremented, so entries 1..n are filled and entry n is the last
			// one.
			for (int i = 0; i < n;) {
				aa += na;
				ar += nr;
				ag += ng;
				ab += nb;
				// Alpha held as value<<8 moves to bits 24–31 through <<16. Red 32640<<8 masks to
				// 0x7F0000 (127), and 65280 gives 0xFF0000 (255).
				result[++i] = aa << 16 & 0xff000000 | ar << 8 & 0xff0000
						| ag & 0xff00 | ab >>> 8;
			}
		}
		return result;
	}

	public static void drawRegion(Graphics g, Image image, byte flag, int x,
			int y, int anchor) {
		// Draws the whole image with the flag.
		drawRegion(g, image, 0, 0, image.getWidth(), image.getHeight(), flag, x,
				y, anchor);
	}

	public static void drawRegion(Graphics g, Image image, int offsetx,
			int offsety, int width, int height, byte _flag, int x, int y,
			int anchor) {
		// 将传入的翻转标志映射为 SpriteX 使用的标志
		int flag = 0;
		// Values 0–3 pass through unchanged, 4 and 5 both become 5, 6 and 7 both become 6, and
		// anything else becomes 0.
		switch (_flag) {
		case 0:
			flag = 0;
			break;
		case 1:
			flag = 1;
			break;
		case 2:
			flag = 2;
			break;
		case 3:
			flag = 3;
			break;
		case 4:
			flag = 5;
			break;
		case 5:
			flag = 5;
			break;
		case 6:
			flag = 6;
			break;
		case 7:
			flag = 6;
			break;
		default:
			flag = 0;
			break;
		}
		SpriteX.drawRegion(g, image, offsetx, offsety, width, height, flag, x,
				y, anchor);
	}

	/**
	 * Returns a value between start and end inclusive. Example: start 3, end 5 takes a value mod
	 * 3, giving 0..2, and adds 3 to get 3..5.
	 */
	public static final int randomInt(int start, int end) {
		int tmp = 0;
		if (start < end) {
			if (random == null) {
				int i = (int) System.currentTimeMillis() >>> 1;
				random = new Random();
				random.setSeed(i);
			}
			// The shift and mask make the value non-negative before the modulo.
			tmp = ((random.nextInt() >>> 1) & 0x7FFFFFFF) % (end - start + 1);
			start = tmp + start;
		}
		// When start >= end, start is returned unchanged and the generator is not touched.
		return start;
	}
}
