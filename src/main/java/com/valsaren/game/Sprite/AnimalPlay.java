/*
 * Plays one short effect animation chosen by a type code: coin and diamond effects fly toward a
 * fixed screen point while looping their frames and vanish on arrival, and the other effects play
 * their frame sequence once and vanish. Start must run first, since it shows the sprite and sets
 * islive. After that, update moves the sprite and advances its frame each tick, clearing islive
 * when the effect ends, and paint draws it.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Graphics;

//特效类
public class AnimalPlay implements IConstance {

	/**
	 * Stays 1 when the constructor gets a code it does not match, and spFlash then stays null.
	 */
	public int mark = 1;//标记特效类型
	public boolean islive = false;//是否存在
	private boolean isArrived =false;//是否到达目标处
	/**
	 * Pixels moved per FlyLogic call along the straight line to the target.
	 */
	private byte m_speed = 20;
	public SpriteX spFlash = null;//动画引用
	public AnimalPlay(int mark) {
		switch (mark) {
		case GOLDCOIN_FLASH:
			spFlash = new SpriteX("/npc/gold.sprite",
					"/npc/gold.png");
			this.mark = mark;
			break;
		case DEMOND_FLASH:
			spFlash = new SpriteX("/npc/demond.sprite",
					"/npc/demond.png");
			this.mark = mark;
			break;
		case TNBOMB_FLASH:
			spFlash = new SpriteX("/npc/tanuBaoza.sprite",
					"/npc/tanuBaoza.png");
			this.mark = mark;
			break;
		case BAOYANBOMB_FLASH:
			spFlash = new SpriteX("/npc/baoyan.sprite",
					"/npc/baoyan.png");
			this.mark = mark;
			break;	
		case DIE_FLASH:
			spFlash = new SpriteX("/npc/die.sprite",
					"/npc/die.png");
			this.mark = mark;
			break;
		}
	}

	/**
	 * 开始播放
	 * @param x:开始位置X ; y:开始位置Y; 
	 * */
	public void Start(int x, int y) {
		if (spFlash != null) {
			spFlash.setPosition(x, y);
			spFlash.setVisible(true);
			spFlash.setFrame(0);
			spFlash.setDelay(1000);
			islive = true;
		} else {
			GEngine.log("spFlash动画引用为空");
		}
	}
	
	//~~~~~~~~~~~~~~~~~~飞行函数~~~~~~~~~~~~~~~~~~~~~~
	 public  long sqrt(long x) { 
        long y = 0;            //Init Y=0 
        long b = 1L << 62;     //Init b= (2 to power n) *(the closed biggest)
        while (b > 0L) { 
            if (x >= y + b) { 
                x -= y + b; 
                y = (y >> 1) + b; 
            } else { 
                y = (y >> 1); 
            } 
            b >>= 2; 
        } 
        return y; 
	 }
	 public int abs(int x) { 
	        if (x < 0) 
	            return -x; 
	        else 
	            return x; 
	 }
	 private void FlyLogic( int dest_x , int dest_y )  
	  {
		 int x = spFlash.getX();
		 int y = spFlash.getY();
		 
		 int dx = abs( x - dest_x);
		 int dy = abs( y - dest_y);
		  
		  // Splits the fixed speed between the axes in proportion to distance: dx 30 and dy 40
		  // give dc 50, so a step is 20*30/50 = 12 on x and 20*40/50 = 16 on y; the divisions are
		  // integer before the float store.
		  int dc =(int) sqrt( dx*dx + dy*dy );
		 float x_spd = 0;
		 float y_spd = 0;
		  if( dc != 0 )
		  {
		   x_spd  = m_speed*dx / dc ; 
		   y_spd  = m_speed*dy / dc ;
		  }
		  
		  if( spFlash.getX() > dest_x ) //x 方向运动
		   x -= x_spd;
		  else
		   x += x_spd;
		  // Only upward movement is clamped, and arrival is detected only when y reaches dest_y
		  // from a larger y; x is never clamped.
		  if( y > dest_y )    //y 方向运动
		  {
		   if( (y - y_spd) <= dest_y )
		   {
		    y = dest_y;
		    isArrived = true;
		   }
		   else
		   {
		    y -= y_spd;
		   } 
		  }     
		  spFlash.setX(x);
		  spFlash.setY(y);
	  }
	//~~~~~~~~~~~~~~~~~~飞行函数结束~~~~~~~~~~~~~~~~~~~~~~

	public void update() {
		if (spFlash == null) {
			GEngine.log("spFlash动画引用为空");
		} else {
			if (spFlash.isVisible()) {
				if (mark == GOLDCOIN_FLASH) {
					// Coin and diamond effects fly to different fixed targets and loop their
					// frames until FlyLogic sets isArrived, then hide and clear islive.
					FlyLogic(370,100);
					if(isArrived == false){ //飞行中循环播放帧
						int nFrame = spFlash.getFrame();
						nFrame++;
						if (nFrame >= spFlash.getSequenceLength()) {
							nFrame = 0;
						}
						spFlash.setFrame(nFrame);
					}else
					{
						spFlash.setVisible(false);
						islive = false;
					}
				} else if (mark == DEMOND_FLASH) {
					FlyLogic(307,100);
					if(isArrived == false){ //飞行中循环播放帧
						int nFrame = spFlash.getFrame();
						nFrame++;
						if (nFrame >= spFlash.getSequenceLength()) {
							nFrame = 0;
						}
						spFlash.setFrame(nFrame);
					}else
					{
						spFlash.setVisible(false);
						islive = false;
					}
				}else {
					// Other effects play once: after the last frame the sprite hides instead of
					// wrapping to frame 0.
					int nFrame = spFlash.getFrame();
					nFrame++;
					if (nFrame >= spFlash.getSequenceLength()) {
						spFlash.setVisible(false);
						islive = false;
					} else {
						spFlash.setFrame(nFrame);
					}
				}
			}
		}
	}

	public void paint(Graphics g) {
		if (spFlash == null) {
			GEngine.log("spFlash动画引用为空");
		} else {
			spFlash.paint(g);
		}
	}
}
