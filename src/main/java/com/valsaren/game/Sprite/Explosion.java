/*
 * Plays a one-shot explosion on a battle NPC: Start places it at the target, shows it from frame 0
 * and queues the destroy sound. Each update while visible advances one frame; past the last frame
 * the sprite hides and islive turns false.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.logic.GEngine;

import javax.microedition.lcdui.Graphics;

public class Explosion extends SpriteX {
	private BattleNpc destNpc;
	public boolean islive = true;
	
	public Explosion(String spxName,String imageName){
		super(spxName,imageName);
		//描绘不可见
		setVisible(false);
			
	}
	
	//设置爆炸位置和出现的游戏声音
	public void Start(BattleNpc _destnpc){
		destNpc = _destnpc;
		setPosition(_destnpc.x, _destnpc.y);
		setVisible(true);
		setFrame(0);
		islive = true;
		
		GEngine.AddGameMusic("/sound/destroy.wav");
	}
	
	public void update(){
		//帧推进
			if(isVisible()){
				int nFrame = getFrame();
				nFrame ++;
				if(nFrame >= getSequenceLength()){
					this.setVisible(false);
					islive = false;//该爆炸对象已经不活动
				}else{
					this.setFrame(nFrame);
				}
				
			}
		
		
	}
	
	public void paint(Graphics g){
		super.paint(g);
	}

}
