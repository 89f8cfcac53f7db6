/*
 * Paints MessageSkin's box and button into new, white images and compares their pixels with the
 * skin's tile images, loaded straight from the library's image folder. Each test calls
 * Launch.start first, and tearDown stops it.
 */
package com.valsaren.jme.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.Launch;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class LibraryPartsTest {
	@After
	public void tearDown() throws Exception {
		Launch.stop();
	}

	@Test
	public void drawBoxPutsCornerEdgesAndCentreWhereTheirTilesGo() throws Exception {
		Launch.start();
		Image ul = Image.createImage("/com/valsaren/jme/lib/image/message_ul.png");
		Image up = Image.createImage("/com/valsaren/jme/lib/image/message_up.png");
		Image lt = Image.createImage("/com/valsaren/jme/lib/image/message_lt.png");
		Image cc = Image.createImage("/com/valsaren/jme/lib/image/message_cc.png");
		Image dst = Image.createImage(100, 80);
		// 16-pixel tiles, box (10,10) 64x48: corners at the four ends, edges between, centre inside.
		MessageSkin.getInstance().drawBox(dst.getGraphics(), 10, 10, 64, 48);
		// The box covers x 10 to 73 and y 10 to 57. Pixel (1, 1) of the corner tile shows at (11,
		// 11) and again at (72, 56), one pixel in from the far corner (73, 57), so the far corner
		// is the same tile turned round. The pixels at (9, 9) and (74, 58), just outside the box,
		// stay white.
		assertEquals(pixel(ul, 1, 1), pixel(dst, 11, 11));
		assertEquals(pixel(ul, 1, 1), pixel(dst, 72, 56));
		assertEquals(pixel(up, 1, 1), pixel(dst, 40, 12));
		assertEquals(pixel(up, 1, 1), pixel(dst, 40, 56));
		assertEquals(pixel(lt, 1, 1), pixel(dst, 12, 34));
		assertEquals(pixel(lt, 1, 1), pixel(dst, 72, 34));
		assertEquals(pixel(cc, 1, 1), pixel(dst, 40, 34));
		assertEquals(0xFFFFFFFF, pixel(dst, 9, 9));
		assertEquals(0xFFFFFFFF, pixel(dst, 74, 58));
	}

	@Test
	public void drawButtonShowsItsStateAndLabel() throws Exception {
		Launch.start();
		MessageSkin skin = MessageSkin.getInstance();
		Image on = Image.createImage(100, 40);
		Image off = Image.createImage(100, 40);
		skin.drawButton(on.getGraphics(), "OK", 0, 0, true, 0x000000);
		skin.drawButton(off.getGraphics(), "OK", 0, 0, false, 0x000000);
		// Pressed and unpressed buttons differ at (2, 2), and one pixel past the button's width
		// the image stays white. Some pixel on the middle row must be black, the label colour
		// passed in.
		assertNotEquals(pixel(on, 2, 2), pixel(off, 2, 2));
		assertEquals(0xFFFFFFFF, pixel(on, skin.getButtonWidth() + 1, 2));
		boolean label = false;
		for (int x = 0; x < skin.getButtonWidth(); x++) {
			label |= pixel(on, x, skin.getButtonHeight() / 2) == 0xFF000000;
		}
		assertEquals(true, label);
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}
}
