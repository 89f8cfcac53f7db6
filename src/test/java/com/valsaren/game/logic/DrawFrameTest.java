/*
 * Checks what GameScreen and DrawFrame paint by reading pixels from the bitmap the screen draws
 * into. It covers the menu hand's position, help paging, the ranking rows and the load screen.
 * setUp points MIDlet at the Robolectric application and its assets, clears the DrawFrame
 * singleton and builds a GameScreen with a null argument, which the tests drive only through
 * setState and keyPressed. Key codes are the game's own: 38 up, 39 right, 40 down.
 */
package com.valsaren.game.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.midlet.GameScreen;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class DrawFrameTest {
	private GameScreen screen;

	@Before
	public void setUp() {
		MIDlet.context = RuntimeEnvironment.getApplication();
		MIDlet.am = MIDlet.context.getAssets();
		// Cleared so that anything an earlier test left in the static DrawFrame.instance does not
		// carry over into this one.
		DrawFrame.instance = null;
		screen = new GameScreen(null);
	}

	@Test
	public void menuHandMovesWithUpDownAndWraps() {
		screen.setState(GameScreen.STATE_MENU);
		assertTrue(handAt(0));
		// Up from item 0 wraps round to item 4, the last; two downs from there wrap past 0 and
		// stop on 1.
		screen.keyPressed(38);
		assertTrue(handAt(4));
		assertFalse(handAt(0));
		screen.keyPressed(40);
		screen.keyPressed(40);
		assertTrue(handAt(1));
		assertFalse(handAt(0));
	}

	@Test
	public void helpPagesTurnAndStopAtFirstAndLast() {
		screen.setState(GameScreen.STATE_SYSTEMDES);
		// A copy, because getScreen returns the live buffer that the next repaint draws over;
		// compared with itself it would always match.
		Bitmap page = copy();
		screen.keyPressed(38);
		assertTrue(page.sameAs(screen.getScreen()));
		for (int i = 1; i <= 5; i++) {
			screen.keyPressed(39);
			assertFalse("page " + i, page.sameAs(screen.getScreen()));
			page = copy();
		}
		screen.keyPressed(40);
		assertEquals(5, screen.pageIdx);
		assertTrue(page.sameAs(screen.getScreen()));
	}

	@Test
	public void rankingDrawsGivenRowsOrSaysThereAreNone() {
		// paintRanking reads the static GameScreen.markList, so the two paints differ only by the
		// two rows added here.
		GameScreen.markList = new Vector();
		Image empty = paintRanking();
		for (int i = 1; i <= 2; i++) {
			MarkInfo info = new MarkInfo();
			info.rank = "" + i;
			info.userName = "玩家" + i;
			info.mark = "" + (1000 - i);
			GameScreen.markList.addElement(info);
		}
		Image rows = paintRanking();
		// Row 1 is drawn at y 175, row 2 (absent) and the empty line at y 205.
		assertEquals(0, ink(empty, 175, 199));
		assertTrue(ink(rows, 175, 199) > 0);
		assertTrue(ink(empty, 205, 225) > 0);
		assertEquals(0, ink(rows, 205, 225));
	}

	@Test
	public void loadScreenHasItsBarBeforeTheEngineLoads() {
		// setState paints LOAD at once; initGameImg only runs on the next game tick.
		screen.setState(GameScreen.STATE_CHUANGUAN);
		assertFalse(screen.getScreen().getPixel(5, 520) == 0xFFC7A774);
	}

	private boolean handAt(int item) {
		// The hand is drawn at (172, 153 + item * 66); its orange tip runs along its left edge.
		return screen.getScreen().getPixel(178, 173 + item * 66) == 0xFFFFB703;
	}

	private Bitmap copy() {
		return screen.getScreen().copy(Bitmap.Config.ARGB_8888, false);
	}

	private static Image paintRanking() {
		Image img = Image.createImage(640, 526);
		DrawFrame.getIntance().paintPaiHang(img.getGraphics());
		return img;
	}

	/** White text pixels between x 100 and 560 in rows y0..y1. */
	private static int ink(Image img, int y0, int y1) {
		// A strip 460 pixels wide starting at x 100, covering rows y0 up to but not including y1,
		// which getRGB fills row after row.
		int[] px = new int[460 * (y1 - y0)];
		img.getRGB(px, 0, 460, 100, y0, 460, y1 - y0);
		int n = 0;
		for (int p : px) {
			// A pixel counts when its blue, green and red bytes all exceed 200; alpha is ignored.
			if ((p & 0xFF) > 200 && (p >> 8 & 0xFF) > 200 && (p >> 16 & 0xFF) > 200)
				n++;
		}
		return n;
	}
}
