package com.valsaren.game.logic;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.game.midlet.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screens around the game: main menu, help pages, ranking, and the loading screen's bar.
 */
public class DrawFrame implements IConstance
{
	public static DrawFrame instance;

	public Image navbar;
	private Image fp, logo, shou;
	private Image[] menuImg;
	// Item art in GameScreen's menu order: story, survival, ranking, help, exit.
	private static final String[] MENU_NAME = {"juqing", "shencun", "paihang", "bangzhu", "tuichu"};
	private static final int MENU_X = 220, MENU_Y = 150, MENU_SPACE = 66;
	// The keys GameScreen.getKeyMask and GEngine.setKey read.
	private static final String[] KEY_TIP = {
		"方向键：移动光标",
		"确定键：确定",
		"返回键或0键：返回",
		"战斗中1键：打开商城",
		"战斗中2至9键：使用道具"
	};

	/**
	 * GameScreen paints LOAD, which draws navbar, before LoadGame calls initGameImg, so the bar
	 * is loaded with the instance.
	 */
	private DrawFrame() {
		initGameImg();
	}

	public static DrawFrame getIntance() {
		if(instance == null)
			instance = new DrawFrame();
		return instance;
	}

	public void initFpImg() {
		fp = ImgManager.getImageByName("/ui/fp.png");
		logo = ImgManager.getImageByName("/ui/huanlogo.png");
		shou = ImgManager.getImageByName("/ui/shou.png");
		menuImg = new Image[MENU_NAME.length];
		for(int i = 0; i < MENU_NAME.length; i++)
			menuImg[i] = ImgManager.getImageByName("/ui/" + MENU_NAME[i] + ".png");
	}

	public void clearFp() {
		ImgManager.delImageByName("/ui/fp.png");
		ImgManager.delImageByName("/ui/huanlogo.png");
		ImgManager.delImageByName("/ui/shou.png");
		for(int i = 0; i < MENU_NAME.length; i++)
			ImgManager.delImageByName("/ui/" + MENU_NAME[i] + ".png");
		fp = logo = shou = null;
		menuImg = null;
	}

	public void initGameImg() {
		navbar = ImgManager.getImageByName("/ui/navbar.png");
	}

	public void free() {
		clearFp();
		ImgManager.delImageByName("/ui/navbar.png");
		navbar = null;
	}

	/**
	 * The selected item gets the hand on its left and a yellow frame.
	 */
	public void paintFpMenu(Graphics g, int selectIndex) {
		if(fp == null)
			initFpImg();
		g.drawImage(fp, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(logo, 320, 40, Graphics.TOP | Graphics.HCENTER);
		for(int i = 0; i < menuImg.length; i++)
			g.drawImage(menuImg[i], MENU_X, MENU_Y + i * MENU_SPACE, Graphics.TOP | Graphics.LEFT);
		int y = MENU_Y + selectIndex * MENU_SPACE;
		g.setColor(0xFFE000);
		g.drawRect(MENU_X - 3, y - 3, 205, 51);
		g.drawRect(MENU_X - 2, y - 2, 203, 49);
		g.drawImage(shou, MENU_X - 48, y + 3, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Page 0 lists the keys; pages 1 to 5 share GEngine.load_tishi in order.
	 */
	public void paintShuoming(Graphics g, int pageIdx) {
		paintBack(g, "游戏帮助");
		int y = 110;
		if(pageIdx == 0) {
			for(int i = 0; i < KEY_TIP.length; i++, y += 36)
				g.drawString(KEY_TIP[i], 100, y, Graphics.TOP | Graphics.LEFT);
		} else {
			String[] tishi = GEngine.load_tishi;
			for(int i = 0; i < tishi.length; i++) {
				if(i * 5 / tishi.length != pageIdx - 1)
					continue;
				String[] line = Split.splitText(tishi[i], 460, Drawer.deffont);
				for(int j = 0; j < line.length; j++, y += 28)
					g.drawString(line[j], 100, y, Graphics.TOP | Graphics.LEFT);
				y += 16;
			}
		}
		g.drawString("第" + (pageIdx + 1) + "/6页", 320, 440, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString("方向键翻页，确定键或返回键回到菜单", 320, 480, Graphics.BASELINE | Graphics.HCENTER);
	}

	/**
	 * Rows of rank, name and mark from GameScreen.markList, then the player's own mark and rank.
	 */
	public void paintPaiHang(Graphics g) {
		paintBack(g, "排行榜");
		g.drawString("排名", 120, 110, Graphics.TOP | Graphics.LEFT);
		g.drawString("名称", 250, 110, Graphics.TOP | Graphics.LEFT);
		g.drawString("积分", 430, 110, Graphics.TOP | Graphics.LEFT);
		if(GameScreen.markList == null || GameScreen.markList.isEmpty()) {
			g.drawString("暂无积分记录", 320, 200, Graphics.TOP | Graphics.HCENTER);
		} else {
			for(int i = 0; i < GameScreen.markList.size(); i++) {
				MarkInfo info = (MarkInfo) GameScreen.markList.elementAt(i);
				int y = 145 + i * 30;
				g.drawString("" + info.rank, 120, y, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + info.userName, 250, y, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + info.mark, 430, y, Graphics.TOP | Graphics.LEFT);
			}
		}
		String score = GameScreen.readScore == null ? "--" : GameScreen.readScore;
		String rank = GameScreen.readRank == null ? "--" : GameScreen.readRank;
		g.drawString("我的积分：" + score + "    我的排名：" + rank, 320, 480, Graphics.BASELINE | Graphics.HCENTER);
	}

	private void paintBack(Graphics g, String title) {
		if(fp == null)
			initFpImg();
		g.drawImage(fp, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setColor(Drawer.COLOR_WHITE);
		g.drawRect(60, 30, 520, 466);
		g.setFont(Drawer.font_Big);
		g.drawString(title, 320, 75, Graphics.BASELINE | Graphics.HCENTER);
		g.setFont(Drawer.deffont);
	}
}
