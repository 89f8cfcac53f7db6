package com.valsaren.game.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;
import com.valsaren.game.GameTestRunner;
import com.valsaren.game.midlet.GameMidlet;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class LibraryPartsTest {
	@Test
	public void transformImageMovesThePixelsAsDrawRegionDoes() {
		Image src = Image.createImage(2, 3);
		for (int i = 0; i < 6; i++) {
			src.getGraphics().drawRGB(new int[] { 0xFF000000 | (i * 40) << 8 }, 0, 1, i % 2, i / 2, 1, 1, true);
		}
		Image rot = ImageUtil.transformImage(src, ImageUtil.TRANS_ROT90);
		assertEquals(3, rot.getWidth());
		assertEquals(2, rot.getHeight());
		// Clockwise: the source's bottom-left (0,2) goes to the top-left, its top-right (1,0) to the bottom-right.
		assertEquals(pixel(src, 0, 2), pixel(rot, 0, 0));
		assertEquals(pixel(src, 1, 0), pixel(rot, 2, 1));
		for (int t = 0; t < 8; t++) {
			Image got = ImageUtil.transformImage(src, t);
			Image want = Image.createImage(got.getWidth(), got.getHeight());
			want.getGraphics().drawRegion(src, 0, 0, 2, 3, t, 0, 0, Graphics.TOP | Graphics.LEFT);
			for (int p = 0; p < 6; p++) {
				int x = p % got.getWidth(), y = p / got.getWidth();
				assertEquals("transform " + t, pixel(want, x, y), pixel(got, x, y));
			}
		}
	}

	@Test
	public void getImageByName2DownloadsFromResUrlAndCaches() throws Exception {
		byte[] png;
		try (InputStream in = getClass().getResourceAsStream("/face/why.png")) {
			png = in.readAllBytes();
		}
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean found = ex.getRequestURI().getPath().equals("/res/net/why.png");
			hits.incrementAndGet();
			ex.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				if (found) {
					out.write(png);
				}
			}
		});
		server.start();
		try {
			GameMidlet.resUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/res";
			Image img = ImgManager.getImageByName2("/net/why.png");
			assertNotNull(img);
			assertEquals(48, img.getWidth());
			assertSame(img, ImgManager.getImageByName2("/net/why.png"));
			assertEquals(1, hits.get());
			assertNull(ImgManager.getImageByName2("/net/none.png"));
			assertEquals(2, hits.get());
		} finally {
			GameMidlet.resUrl = "";
			ImgManager.delImageByName("/net/why.png");
			server.stop(0);
		}
	}

	@Test
	public void aSplitKeepsItsOwnFontWhenAnotherSplitIsMade() {
		String text = "The raccoons hold the slope against the waves of enemies.";
		Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		Split first = new Split(text, 150, small);
		new Split(text, 150, large);
		first.setData(text, 150);
		assertEquals(Split.splitText(text, 150, small).length, first.getRowNum());
		assertNotEquals(Split.splitText(text, 150, large).length, first.getRowNum());
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}
}
