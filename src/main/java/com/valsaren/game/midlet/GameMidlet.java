package com.valsaren.game.midlet;

import android.os.Bundle;

import com.valsaren.jme.lib.main.CommonMain;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet
{
	public Display display;
	public static GameScreen screen;
	public static String resUrl = "";	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //接口初始化
        CommonMain.initialize(this);
        CommonMain.setMessageBox(new int[]{20,20,300,150,10,10});
        
		 display = Display.getDisplay(this);
		 // getAppProperty returns null when resURL is not defined, so resUrl can end up null
		 // instead of the empty default.
		 resUrl = this.getAppProperty("resURL");
    }
	protected void destroyApp(boolean unconditional) {
		 this.notifyDestroyed();
	}
	
	protected void pauseApp() {		
	}

	protected void restar() {
	}

	/**
	 * The first call creates the screen at the logo state and starts its thread; a later call (a
	 * resume after a pause) shows the same screen, so the game goes on where it was.
	 */
	protected void startApp() {
		if (null == display) {
			display = Display.getDisplay(this);
		}
		if (null == screen) {
			screen = new GameScreen(this);
			screen.setState(GameScreen.STATE_LOGO);
		}
		display.setCurrent(screen);
		screen.start();
	}
	
	public String getProperty(String key)
	{
		return getAppProperty(key);
	}
	/**
	 * 退出游戏
	 */
	public void exitGame() {
		try {
			// If this sleep is interrupted, destroyApp is skipped and the exception is only
			// printed.
			Thread.sleep(100);
			destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
