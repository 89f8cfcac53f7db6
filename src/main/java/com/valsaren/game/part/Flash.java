/*
 * Paints full-screen black transitions from one shared instance: startFlash picks the type, updata
 * advances it and paint draws it. TYPE_ROAD adds white loading text, TYPE_BACK is plain black, and
 * TYPE_OVER is a black block sliding down; only TYPE_OVER ever clears the running flag.
 */
package com.valsaren.game.part;

import com.valsaren.game.base.Drawer;

import javax.microedition.lcdui.Graphics;

/**
 * 过场动画，
 * 
 */
public class Flash {
	/**加载*/
	public static byte TYPE_ROAD	=0x01;
	public static byte TYPE_BACK =0x02;
	public static byte TYPE_OVER=0x03;
	
	private boolean isRuning;
	
	private byte type;//类型
	
	/**跑动宽度**/
	private  int flashw=0;
	
	private static Flash instance;
	
	public static Flash getInstance(){
		if(instance==null){
			instance=new Flash();
		}
		return instance;
	}
	
	
	/**
	 * 开始播放指定类型动画
	 * @param _type	动画类型
	 */
	public void startFlash(byte _type){
		
		type=_type;
		if(type==TYPE_OVER){
			flashw=0;
		}
	   isRuning=true;
	}
	public void paint(Graphics g){

		g.setColor(Drawer.COLOR_BLACK);
		
		if(type==TYPE_OVER){
			int k=10;
			for(int i=0;i<k;i++){
				g.fillRect(0,flashw-i*k+i,480,k-i);
			}
		g.fillRect(0,flashw+k,480,490);
			return;
		}
		
		g.fillRect(0,0,480, 480);//全屏
		if(type==TYPE_ROAD){
			g.setColor(Drawer.COLOR_WHITE);
			g.drawString("加载中...",240, 240,Graphics.HCENTER|Graphics.BASELINE);
		}
		
	}
	
	public void updata(){
		if(!isRuning)return;
		if(type==TYPE_OVER){
			// Starting from 0 the offset grows by 10 until it passes 720, so TYPE_OVER runs 73
			// growing steps before one more call stops it.
			if(flashw<=720){flashw+=10;}else{
				isRuning=false;
			}
		}
	}
	
	public boolean isRuning(){
		return isRuning;
	}
}
