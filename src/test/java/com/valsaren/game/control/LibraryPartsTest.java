package com.valsaren.game.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
	public void dlgMovesItsRowHighlightsItAndClosesOnOk() throws Exception {
		Launch.start();
		Dlg dlg = new Dlg();
		dlg.SetSaveReadDlg();
		for (int i = 0; i < 5; i++) {
			dlg.updata(4);
		}
		assertEquals(3, dlg.GetCurRow());
		dlg.updata(3);
		dlg.updata(3);
		assertEquals(1, dlg.GetCurRow());
		// 6 tiles of menu_bg are 384 wide: the 120-wide halves sit at x 277; read at y 120, save at y 60.
		Image read = ImgManager.getImageByName("/ui/menu/read.png");
		Image save = ImgManager.getImageByName("/ui/menu/save.png");
		Image screen = Image.createImage(640, 526);
		dlg.paint(screen.getGraphics());
		assertEquals(pixel(read, 124, 18), pixel(screen, 281, 138));
		assertEquals(pixel(save, 4, 18), pixel(screen, 281, 78));
		assertNotEquals(pixel(save, 4, 18), pixel(save, 124, 18));

		// The plain dialog shows its title (right half of out.png, centred at x 260) until
		// SetTitleName(3) drops it.
		Image out = ImgManager.getImageByName("/ui/menu/out.png");
		dlg.SetTxt("up", "down");
		dlg.SetTitleName(2);
		dlg.paint(screen.getGraphics(), true);
		assertEquals(pixel(out, 124, 10), pixel(screen, 264, 17));
		dlg.SetTitleName(3);
		dlg.paint(screen.getGraphics(), true);
		assertNotEquals(pixel(out, 124, 10), pixel(screen, 264, 17));

		dlg.updata(5);
		assertTrue(dlg.isClkOk);
		assertFalse(dlg.isOpen);
		Image closed = Image.createImage(640, 526);
		dlg.paint(closed.getGraphics());
		assertEquals(0xFFFFFFFF, pixel(closed, 281, 138));
	}

	@Test
	public void menuOpensMovesFocusAndOpensSubmenus() {
		Menu menu = new Menu();
		MenuItem sub = new MenuItem("b", true);
		sub.addVector(new MenuItem("b1", false));
		sub.addVector(new MenuItem("b2", false));
		menu.addVector(new MenuItem("a", false));
		menu.addVector(sub);
		menu.addVector(new MenuItem("c", false));
		menu.inint();
		menu.update(5);
		assertTrue(menu.getopen());
		menu.update(3); // up from the first wraps to the last
		menu.update(4); // down from the last wraps to the first
		menu.update(4);
		assertTrue(sub.getFouce());
		menu.update(2);
		assertTrue(menu.getopened());
		menu.update(4);
		assertTrue(((MenuItem) sub.getVector().elementAt(1)).getiFouce_child());
		assertFalse(((MenuItem) sub.getVector().elementAt(0)).getiFouce_child());
		// Rows of 20 px ending at y 270 (main, x 0) and 240 (submenu, x 62): the open father is
		// navy, the focused child blue, the others on the grey panel.
		Image screen = Image.createImage(220, 300);
		menu.paint(screen.getGraphics());
		assertEquals(0xFF00007D, pixel(screen, 50, 235));
		assertEquals(0xFF0000FF, pixel(screen, 110, 235));
		assertEquals(0xFF7D7D7D, pixel(screen, 110, 215));
		menu.update(1);
		assertFalse(menu.getopened());
		menu.update(6);
		assertFalse(menu.getopen());
	}

	@Test
	public void aSubmenuOpensAtItsFirstChildAfterALongerOne() {
		Menu menu = new Menu();
		MenuItem big = new MenuItem("a", true);
		MenuItem small = new MenuItem("b", true);
		for (int i = 0; i < 4; i++) {
			big.addVector(new MenuItem("a" + i, false));
		}
		small.addVector(new MenuItem("b0", false));
		small.addVector(new MenuItem("b1", false));
		menu.addVector(big);
		menu.addVector(small);
		menu.inint();
		menu.update(5);
		menu.update(2);
		menu.update(4);
		menu.update(4);
		menu.update(4);
		menu.update(1);
		menu.update(4);
		menu.update(2);
		menu.update(3); // up from the first child wraps to the last
		assertTrue(((MenuItem) small.getVector().elementAt(1)).getiFouce_child());
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}
}
