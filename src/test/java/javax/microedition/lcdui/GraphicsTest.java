/*
 * Checks that Graphics keeps MIDP's rules for drawRegion's transform and anchor and for
 * drawString's TOP | HCENTER anchor. It draws into mutable images, which start white, and reads
 * pixels back with getRGB.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.valsaren.game.GameTestRunner;

@RunWith(GameTestRunner.class)
public class GraphicsTest {
	@Test
	public void drawRegionRotatesAndAnchorsAsMidp() {
		// A 3x2 source: top row red, bottom row blue.
		Image src = Image.createImage(3, 2);
		Graphics sg = src.getGraphics();
		sg.setColor(0xFF0000);
		sg.fillRect(0, 0, 3, 1);
		sg.setColor(0x0000FF);
		sg.fillRect(0, 1, 3, 1);
		Image dst = Image.createImage(20, 20);
		// Rotated 90 degrees clockwise it is 2 wide and 3 tall, the top row now the right column;
		// BOTTOM|RIGHT at (10, 10) puts it on x 8..9, y 7..9.
		dst.getGraphics().drawRegion(src, 0, 0, 3, 2, Sprite.TRANS_ROT90, 10, 10, Graphics.BOTTOM | Graphics.RIGHT);
		// The left column, x 8, is the blue bottom row and the right column, x 9, the red top row;
		// x 10 and y 6 lie just outside.
		assertEquals(0xFF0000FF, pixel(dst, 8, 7));
		assertEquals(0xFFFF0000, pixel(dst, 9, 9));
		assertEquals(0xFFFFFFFF, pixel(dst, 10, 9));
		assertEquals(0xFFFFFFFF, pixel(dst, 8, 6));
	}

	@Test
	public void drawStringHangsFromTopAndCentresOnHcenter() {
		Image dst = Image.createImage(200, 60);
		Graphics g = dst.getGraphics();
		g.setColor(0);
		g.drawString("MMMM", 100, 20, Graphics.TOP | Graphics.HCENTER);
		int minX = 200, maxX = -1, minY = 60;
		for (int y = 0; y < 60; y++) {
			for (int x = 0; x < 200; x++) {
				if (pixel(dst, x, y) != 0xFFFFFFFF) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
				}
			}
		}
		// Glyphs leave space above them, so the first inked row may fall a little below y 20, but
		// by no more than half the font's height.
		assertTrue("top " + minY, minY >= 20 && minY < 20 + g.getFont().getHeight() / 2);
		assertTrue("centre " + (minX + maxX) / 2, Math.abs((minX + maxX) / 2 - 100) <= 2);
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}
}
