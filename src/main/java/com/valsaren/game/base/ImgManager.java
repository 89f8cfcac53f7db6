/*
 * Keeps a static name-to-`Image` cache, which `Drawer.createImage` also reads. `getImageByName`
 * fills it from local resources and `getImageByName2` from an HTTP download, while
 * `getOldImageByName` only looks up. The delete methods drop entries so the next load reads the
 * image again. Failed loads are never stored, so each later call retries them.
 */
package com.valsaren.game.base;

import com.valsaren.game.midlet.GameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class ImgManager {
	/**
	 * Keys are the names exactly as passed, so the local and network loaders share an entry for
	 * the same name.
	 */
	public static Hashtable imgPools = new Hashtable();

	public static Image getImageByName(String name) {
		Image img = null;
		if (name == null) {
			img = null;
		} else {
			if (!imgPools.isEmpty()) {
				if (imgPools.containsKey(name)) {
					img = (Image) imgPools.get(name);
				}
			}
			if (img == null) {
				// Only reached on a miss; a null result is not stored.
				img = createImage(name);
				if (img != null) {
					imgPools.put(name, img);
				}
			}
		}
		return img;
	}

	/**
	 * 从网络中读取图片
	 * 
	 * @param name
	 *            图片的名称
	 * @return 图片对象
	 */
	public static Image getImageByName2(String name) {
		Image img = null;
		if (name == null) {
			img = null;
		} else {
			if (!imgPools.isEmpty()) {
				if (imgPools.containsKey(name)) {
					img = (Image) imgPools.get(name);
				}
			}
			if (img == null) {
				// A miss here triggers a download, and only a decoded image is stored.
				img = createImage2(name);
				if (img != null) {
					imgPools.put(name, img);
				}
			}
		}
		return img;
	}

	/**
	 * Never loads anything, so a name that was not pooled yields null.
	 */
	public static Image getOldImageByName(String name) {
		Image img = null;
		if (name == null) {
			img = null;
		} else {
			if (!imgPools.isEmpty()) {
				if (imgPools.containsKey(name)) {
					img = (Image) imgPools.get(name);
				}
			}
		}
		return img;
	}

	public static void delImageByName(String key) {
		if (!imgPools.isEmpty()) {
			if (key != null) {
				if (imgPools.containsKey(key)) {
					imgPools.remove(key);
				}
			}
		}
	}

	public static void delAllImage() {
		if (!imgPools.isEmpty()) {
			imgPools.clear();
		}
	}

	/**
	 * 读取本地的图片
	 * 
	 * @param url
	 * @return 图片对象，失败时为 null
	 */
	private static Image createImage(String url) {
		Image img = null;
		try {
			img = Image.createImage(url);
		} catch (IOException e) {
			System.out.println("Error createImage url==" + url);
			e.printStackTrace();
			img = null;
		}
		return img;
	}

	private static Image createImage2(String name) {
		// The name is appended to the app property resURL (the fixed address where it is unset)
		// with no separator, so it must carry its own leading slash.
		String res = GameMidlet.resUrl;
		String url = (res == null || res.length() == 0 ? "http://203.0.113.10:8080/Test/hxz/res" : res) + name;
		System.out.println("Download Url: " + url);
		Image img = null;
		try {
			// Null data, from a failed read, leaves the result null without calling the decoder.
			byte[] data = loadImage2(url);
			if (data != null) {
				img = Image.createImage(data, 0, data.length);
			}
		} catch (IOException e) {
			System.out.println("Error createImage url == " + url);
			e.printStackTrace();
			img = null;
		}
		return img;
	}

	/**
	 * Reads the whole response one byte at a time into memory. An `IOException` while opening or
	 * reading is printed and turns into null, but a failing close in finally still reaches
	 * `createImage2`, which catches it.
	 */
	private static byte[] loadImage2(String url) throws IOException {
		HttpConnection hc = null;
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			hc = (HttpConnection) Connector.open(url);
			is = hc.openInputStream();
			int ch;
			while ((ch = is.read()) != -1)
				baos.write(ch);
			// Returning from inside try still runs the finally block, so the streams and
			// connection are closed before the bytes reach the caller.
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baos != null)
				baos.close();
			if (is != null)
				is.close();
			if (hc != null)
				hc.close();
		}
		return null;
	}
}
