/*
 * Loads a scene background chosen by map id into a static image and draws it at the top-left
 * corner.
 */
package com.valsaren.game.logic;

import com.valsaren.game.base.ImgManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMap implements IConstance {

	public static Image senceBg;
	public static boolean allMapRepaint = true;
	
	public static MapRepaintArea _rePaintArea=new MapRepaintArea();
	public String name;
	
	
	/**
	 * Loads "/ui/<mapId>.jpg", falls back to "/ui/com/dd.jpg" when that lookup returns null, and
	 * flags a full repaint.
	 */
	public GameMap(int mapId) {
		
		String path = "/ui/"+mapId+".jpg";
		
		senceBg = ImgManager.getImageByName(path);
		if(senceBg == null){
			
			senceBg = ImgManager.getImageByName("/ui/com/dd.jpg");
		}
		allMapRepaint = true;
		
	}

	

	
	public void paint(Graphics g) {
		// If the image is still null, a .png fallback path is tried before drawing.
		if(senceBg == null)
		senceBg = ImgManager.getImageByName("/ui/com/dd.png");
		
			g.drawImage(senceBg, 0, 0, Graphics.LEFT | Graphics.TOP);
	
	}
	

	
}
