/*
 * Builds a transformed copy of an image, reading one pixel row at a time with `getRGB` and writing
 * it into a new mutable image with `drawRGB`. Each row is either kept as a row or written as a
 * column, reversed with `arrayExchange` where the transform needs it. The constants are the
 * transform codes `transformImage` accepts. `TRANS_NONE` and any unknown code return the source
 * image itself rather than a copy.
 */
package com.valsaren.game.base;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageUtil {

	/** 无 */
	public static final int TRANS_NONE = 0;
	/** 向右旋转90度 */
	public static final int TRANS_ROT90 = 5;
	/** 向右旋转180度 */
	public static final int TRANS_ROT180 = 3;
	/** 向右旋转270度 */
	public static final int TRANS_ROT270 = 6;
	/** 水平镜像 */
	public static final int TRANS_MIRROR = 2;
	/** 水平镜像 + 旋转90度 */
	public static final int TRANS_MIRROR_ROT90 = 7;
	/** 水平镜像 + 旋转180度 */
	public static final int TRANS_MIRROR_ROT180 = 1;
	/** 水平镜像 + 旋转270度 */
	public static final int TRANS_MIRROR_ROT270 = 4;

	/**
	 * 按指定变换生成新的图片
	 * 
	 * @param srcImage
	 * @param transform
	 * @return 变换后的图片
	 */
	public static Image transformImage(Image srcImage, int transform) {
		int src_width = srcImage.getWidth();
		int src_height = srcImage.getHeight();
		Image imgRet = null;
		Graphics g = null;
		switch (transform) {
		case TRANS_NONE: { // 无
			imgRet = srcImage;
			break;
		}
		case TRANS_MIRROR: { // 水平镜像
			// One row buffer is reused for every row.
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_width, src_height);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				arrayExchange(srcRGB);
				g.drawRGB(srcRGB, 0, src_width, 0, i, src_width, 1, true);
			}
			break;
		}
		case TRANS_MIRROR_ROT90: { // 水平镜像 + 旋转90度
			int[] srcRGB = new int[src_width];
			// Rotating codes swap the width and height for the new image.
			imgRet = Image.createImage(src_height, src_width);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				arrayExchange(srcRGB);
				// With scan length 1, width 1 and height src_width, the row becomes a column.
				// After the reversal, pixel k of row i lands at (src_height-1-i, src_width-1-k).
				g.drawRGB(srcRGB, 0, 1, src_height - i - 1, 0, 1, src_width,
						true);
			}

			break;
		}
		case TRANS_MIRROR_ROT180: { // 水平镜像 + 旋转180度
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_width, src_height);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				// Rows are placed bottom-up without reversal, which flips the image vertically.
				g.drawRGB(srcRGB, 0, src_width, 0, src_height - 1 - i,
						src_width, 1, true);
			}
			break;
		}
		case TRANS_MIRROR_ROT270: { // 水平镜像 + 旋转270度
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_height, src_width);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				// Row i becomes column i top-down, so pixel k lands at (i, k).
				g.drawRGB(srcRGB, 0, 1, i, 0, 1, src_width, true);
			}
			break;
		}
		case TRANS_ROT90: { // 向右旋转90度
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_height, src_width);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				// Like the mirrored case but without reversal: pixel k of row i lands at
				// (src_height-1-i, k). In a 3×2 source, row 0 fills column 1.
				g.drawRGB(srcRGB, 0, 1, src_height - i - 1, 0, 1, src_width,
						true);
			}

			break;
		}
		case TRANS_ROT180: { // 向右旋转180度
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_width, src_height);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				arrayExchange(srcRGB);
				// Reversed rows placed bottom-up give (src_width-1-k, src_height-1-i).
				g.drawRGB(srcRGB, 0, src_width, 0, src_height - 1 - i, src_width, 1,
						true);
			}
			break;
		}
		case TRANS_ROT270: { // 向右旋转270度
			int[] srcRGB = new int[src_width];
			imgRet = Image.createImage(src_height, src_width);
			g = imgRet.getGraphics();
			for (int i = 0; i < src_height; i++) {
				srcImage.getRGB(srcRGB, 0, src_width, 0, i, src_width, 1);
				arrayExchange(srcRGB);
				// Row i, reversed, becomes column i, so pixel k lands at (i, src_width-1-k).
				g.drawRGB(srcRGB, 0, 1, i, 0, 1, src_width, true);

			}
			break;
		}
		default: {
			imgRet = srcImage;
			break;
		}
		}

		return imgRet;
	}

	/**
	 * 将数组进行翻转 如 1 2 3 4 5 -> 5 4 3 2 1
	 * 
	 * @param b
	 */
	public static final void arrayExchange(int[] b) {
		// Swaps pairs from both ends toward the middle. A length of 5 swaps (0,4) and (1,3) and
		// leaves index 2 in place; lengths 0 and 1 are left unchanged.
		int nCount = b.length;
		int nLen = nCount / 2;
		nCount--;
		for (int i = 0; i < nLen; i++) {
			int nTemp = b[i];
			b[i] = b[nCount - i];
			b[nCount - i] = nTemp;
		}
	}

}
