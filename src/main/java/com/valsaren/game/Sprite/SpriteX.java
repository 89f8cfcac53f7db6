package com.valsaren.game.Sprite;

import com.valsaren.game.base.ImgManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * 动画精灵: a ".sprite" file and its ".png" sheet.
 * The .sprite file is plain text, one directive a line ('#' starts a comment):
 * "cell W H" (every frame is a W x H cell; cells are numbered from 0, left to right),
 * "action A F0 F1 ..." (the cells of action A in play order),
 * "collide X Y W H" (the collision box against (x, y); the whole cell if absent).
 * (x, y) is the bottom centre of the cell, so height is the figure's height above y.
 */
public class SpriteX {
	/** 所有存活的精灵 */
	private static Vector allSpx = new Vector();
	/** 已解析的 .sprite 文件, 按名称 */
	private static Hashtable spxPool = new Hashtable();

	public String spxName;
	public String imageName;
	public int x, y;
	public int height;

	private Image image;
	private int cellW;
	private int[][] actions;
	private int colX, colY, colW, colH;
	private int action, frame;
	private int delay = 1, delayTimer;
	private boolean visible = true;

	public SpriteX(String spxName, String imageName) {
		this.spxName = spxName;
		this.imageName = imageName;
		int[][] data = (int[][]) spxPool.get(spxName);
		if (data == null) {
			data = load(spxName);
			spxPool.put(spxName, data);
		}
		cellW = data[0][0];
		height = data[0][1];
		colX = data[1][0];
		colY = data[1][1];
		colW = data[1][2];
		colH = data[1][3];
		actions = new int[data.length - 2][];
		System.arraycopy(data, 2, actions, 0, actions.length);
		image = ImgManager.getImageByName(imageName);
		allSpx.addElement(this);
	}

	/** Row 0 the cell size, row 1 the collision box, then one row of cells an action. */
	private static int[][] load(String name) {
		Vector rows = new Vector();
		int[] cell = null, collide = null;
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(MIDlet.am.open(name.substring(1)), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] w = line.trim().split("\\s+");
				if (w[0].length() == 0 || w[0].startsWith("#")) {
					continue;
				}
				int[] v = new int[w.length - 1];
				for (int i = 0; i < v.length; i++) {
					v[i] = Integer.parseInt(w[i + 1]);
				}
				if (w[0].equals("cell")) {
					cell = v;
				} else if (w[0].equals("collide")) {
					collide = v;
				} else if (w[0].equals("action")) {
					while (rows.size() <= v[0]) {
						rows.addElement(new int[] { 0 });
					}
					int[] frames = new int[v.length - 1];
					System.arraycopy(v, 1, frames, 0, frames.length);
					rows.setElementAt(frames, v[0]);
				}
			}
			in.close();
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read sprite " + name);
		}
		int[][] data = new int[rows.size() + 2][];
		data[0] = cell;
		data[1] = collide != null ? collide : new int[] { -cell[0] / 2, -cell[1], cell[0], cell[1] };
		for (int i = 0; i < rows.size(); i++) {
			data[i + 2] = (int[]) rows.elementAt(i);
		}
		return data;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** 切换动作, 从第一帧开始; an action the file lacks keeps the current one. */
	public void setAction(int action) {
		if (action >= 0 && action < actions.length) {
			this.action = action;
			frame = 0;
			delayTimer = 0;
		}
	}

	public void setFrame(int frame) {
		if (frame >= 0 && frame < actions[action].length) {
			this.frame = frame;
		}
	}

	public int getFrame() {
		return frame;
	}

	public int getSequenceLength() {
		return actions[action].length;
	}

	/** Each frame shows for delay ms, counted in the game's 100 ms updates. */
	public void setDelay(int delay) {
		this.delay = Math.max(1, delay / 100);
	}

	/** 帧推进: the next frame of the current action once the delay has passed, wrapping. */
	public void update() {
		if (++delayTimer >= delay) {
			delayTimer = 0;
			frame = (frame + 1) % actions[action].length;
		}
	}

	/** 碰撞区域: w x h standing on (x, y). */
	public void SetWidthHeight(int w, int h) {
		colX = -w / 2;
		colY = -h;
		colW = w;
		colH = h;
	}

	public boolean collidesWith(SpriteX s) {
		if (!visible || !s.visible) {
			return false;
		}
		int ax = x + colX, ay = y + colY, bx = s.x + s.colX, by = s.y + s.colY;
		return ax < bx + s.colW && bx < ax + colW && ay < by + s.colH && by < ay + colH;
	}

	public void paint(Graphics g) {
		if (visible && image != null) {
			int cell = actions[action][frame];
			drawRegion(g, image, cell * cellW, 0, cellW, height, 0, x - cellW / 2, y - height, Graphics.TOP | Graphics.LEFT);
		}
	}

	public static void removeSingleSpx(SpriteX spx) {
		allSpx.removeElement(spx);
	}

	public static void removeAllSpx() {
		allSpx.removeAllElements();
	}

	public static void drawRegion(Graphics g, Image image, int sx, int sy, int sw, int sh, int transform, int x, int y, int anchor) {
		g.drawRegion(image, sx, sy, sw, sh, transform, x, y, anchor);
	}
}
