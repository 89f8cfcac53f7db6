/*
 * Checks three UI singletons by painting them into new images, which start white, and comparing
 * pixels. Face shows the picture of its type until cleared; Flash of type OVER sweeps a black
 * block down and then stops; ShowInfo draws short text on one line and splits long text into rows.
 * Only the Face test calls Launch.start, and its picture is fetched through ImgManager.
 */
package com.valsaren.game.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.Launch;
import com.valsaren.game.base.ImgManager;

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
	public void faceShowsThePictureOfItsTypeUntilCleared() throws Exception {
		Launch.start();
		Face face = Face.getInstance();
		face.setData(Face.TYPE_NU);
		Image nu = ImgManager.getImageByName(Face.imgNu);
		Image screen = Image.createImage(100, 100);
		face.paint(screen.getGraphics(), 10, 10);
		// The face is drawn with (10, 10) as its origin, so picture pixel (24, 6) lands at (34,
		// 16).
		assertEquals(pixel(nu, 24, 6), pixel(screen, 34, 16));
		face.setData(Face.TYPE_WHY);
		face.paint(screen.getGraphics(), 10, 10);
		assertNotEquals(pixel(nu, 24, 6), pixel(screen, 34, 16));
		face.clear();
		assertFalse(face.isShow);
		// Clearing also drops the WHY picture from ImgManager, so getOldImageByName finds none.
		assertNull(ImgManager.getOldImageByName(Face.imgWhy));
		Image blank = Image.createImage(100, 100);
		face.paint(blank.getGraphics(), 10, 10);
		// A cleared face paints nothing, so the new image keeps its white at (34, 16).
		assertEquals(0xFFFFFFFF, pixel(blank, 34, 16));
	}

	@Test
	public void flashOverSweepsDownAndStops() {
		Flash flash = Flash.getInstance();
		flash.startFlash(Flash.TYPE_OVER);
		assertTrue(flash.isRuning());
		for (int i = 0; i < 10; i++) {
			flash.updata();
		}
		// After 10 updates the solid block starts at y 110, under a stepped edge from y 19.
		Image screen = Image.createImage(480, 480);
		flash.paint(screen.getGraphics());
		assertEquals(0xFFFFFFFF, pixel(screen, 5, 10));
		assertEquals(0xFF000000, pixel(screen, 5, 120));
		// At most 64 more updates; the sweep must be over by then.
		for (int i = 0; i < 64 && flash.isRuning(); i++) {
			flash.updata();
		}
		assertFalse(flash.isRuning());
	}

	@Test
	public void showInfoDrawsShortTextAndWrapsLongText() {
		ShowInfo info = ShowInfo.getInstance();
		info.setData(ShowInfo.TYPE_SAY, "Hi");
		assertTrue(info.updata());
		// Short text needs no Split, so split stays null; text wider than the box gets one with
		// more than one row.
		assertNull(info.split);
		Image screen = Image.createImage(480, 480);
		info.paint(screen.getGraphics());
		// The corner at (5, 5) comes out black, and white text is looked for near the centre, at x
		// 220 to 259 on row 235.
		assertEquals(0xFF000000, pixel(screen, 5, 5));
		boolean text = false;
		for (int x = 220; x < 260; x++) {
			text |= pixel(screen, x, 235) == 0xFFFFFFFF;
		}
		assertTrue(text);
		info.setData(ShowInfo.TYPE_SAY, "a long line of text that is wider than the box of 240 pixels");
		assertNotNull(info.split);
		assertTrue(info.split.getRowNum() > 1);
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}
}
