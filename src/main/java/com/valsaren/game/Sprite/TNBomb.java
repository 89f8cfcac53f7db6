/*
 * Each update first moves the drawn position cur_x/cur_y toward the target x/y, then tests live
 * enemies in GEngine.enemyArr against a box anchored at the target x/y rather than at cur_x/cur_y.
 * The first hit sets isTouch, starts the flash at an offset from the target and applies blast
 * damage once. After that, updates only drive the flash until it ends, when its sprite is removed
 * and the field becomes null. paint shows a four-frame strip from GEngine.tanu_1 while flying and
 * the flash afterwards.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.logic.GEngine;

import javax.microedition.lcdui.Graphics;

/**
 * Bomb that flies from cur_x/cur_y toward x/y. It explodes on the first living enemy in its touch
 * area and deals 150 damage to every living enemy in the blast square.
 */
public class TNBomb extends Prop {
	
	public int x,y;
	public int cur_x,cur_y;
	private byte tn_timer = 0;
	public boolean isTouch = false;//是否接触了怪物,引发爆炸
	private int TOUCH_WIDTH = 48;//接触宽度
	private int EFFECT_WIDTH = 72;//爆炸的范围
	public AnimalPlay tnBomb_play = new AnimalPlay(TNBOMB_FLASH);
	
	public TNBomb(String p_name, int p_id) {
		super(p_name, p_id);
	}
	
	private boolean CheckIsInTouchArea(int p_x,int p_y){
		boolean val = false;
		// The touch box is 48 wide and 72 high with strict bounds, so an enemy exactly on an edge
		// does not count.
		if(p_x > this.x && p_x < (this.x + TOUCH_WIDTH) && p_y > this.y && p_y < (this.y + EFFECT_WIDTH)){
			val = true;
		}
		return val;
	}
	
	private boolean IsInHurtArea(int dst_x,int dst_y){
		boolean val = false;
		// The blast square shares the touch box's corner and contains it, so the enemy that
		// triggers the blast is always hit as well.
		if(dst_x > this.x && dst_x < (this.x + EFFECT_WIDTH) && dst_y > this.y && dst_y < (this.y + EFFECT_WIDTH)){
			val = true;
		}
		return val;
	}
	
	//计算伤害:在爆炸的范围内
	private void CalcHurt(){
		for(int i = 0; i < GEngine.enemyArr.size(); i++){
			EnemyNpc enemy = (EnemyNpc)GEngine.enemyArr.elementAt(i);
			if(enemy != null && enemy.m_life > 0){
				if(IsInHurtArea(enemy.x,enemy.y)){
					// Each enemy in the square loses 150 life once and is put into STATE_ATKED.
					enemy.m_life -= 150;
					enemy.isAtked = true;
					enemy.setSate(BaseNpc.STATE_ATKED);
				}
			}
		}
				
	}
	
	//整数平方根
	public long sqrt(long x)  
	{  
	    // Bitwise integer square root rounded down, for non-negative input: sqrt(10) is 3 and
	    // sqrt(16) is 4.
	    long y = 0;  
	    long b = (long)0x1 << 62;
	    while( b > 0 )  
	    {  
	        if( x >= y + b )  
	        {  
	            x -= y + b;  
	            y >>= 1;  
	            y += b;  
	        }  
	        else  
	        {  
	            y >>= 1;  
	        }  
	        b >>= 2;  
	    }  
	    return y;  
	}
	
	//移动逻辑
	public void FlyLogic(){
		// The horizontal step is at most 100 px per call and the vertical step is scaled by the
		// same ratio, so dx 300 and dy 150 move 100 and 50; within 100 px horizontally, the rest
		// of the way is covered in one step.
		int spd = 100;
		int dx = this.x - this.cur_x;
		int dy = this.y - this.cur_y;
		if(dx != 0 || dy != 0){
			int y_spd = dy;
			if(Math.abs(dx) > spd)
				y_spd = dy * spd / Math.abs(dx);
			if(Math.abs(dx) < spd)
				cur_x += dx;
			else
				cur_x += dx > 0 ? spd : -spd;
			cur_y += y_spd;
		}
	}
	
	public void update(){
		FlyLogic();
		for(int i = 0; i < GEngine.enemyArr.size(); i++){
			EnemyNpc enemy = (EnemyNpc)GEngine.enemyArr.elementAt(i);
			// The isTouch check stops a second blast on later updates, and break ends the scan at
			// the first enemy touched.
			if(enemy != null && enemy.m_life > 0 && !this.isTouch){
				if(CheckIsInTouchArea(enemy.x,enemy.y)){
					isTouch = true;//接触到怪物，立马爆炸
					tnBomb_play.islive = true;
					tnBomb_play.Start(this.x + 30, this.y + 40);
					CalcHurt();//计算爆炸伤害
					break;
				}
				
			}
		}
		
		// Once the flash ends its sprite is removed and the field cleared, so paint and later
		// updates check for null.
		if(isTouch && this.tnBomb_play != null && tnBomb_play.islive){
			tnBomb_play.update();
			//移除
			if(!tnBomb_play.islive){
				SpriteX.removeSingleSpx(tnBomb_play.spFlash);
				tnBomb_play = null;
			}
		}
	}

	public void paint(Graphics g){
		if(!isTouch){
			if(GEngine.tanu_1 == null){
				GEngine.tanu_1 = ImgManager.getImageByName("/npc/tanu_1.png");
			}
			// tn_timer steps from 0 to 3 once per paint call and picks one quarter of tanu_1 as
			// the frame.
			switch(tn_timer){
			case 0:
				Drawer.drawRegion(g, GEngine.tanu_1, 0, 0,GEngine.tanu_1.getWidth() / 4,
						GEngine.tanu_1.getHeight(), cur_x, cur_y);
				break;
			case 1:
				Drawer.drawRegion(g, GEngine.tanu_1, GEngine.tanu_1.getWidth() / 4, 0,GEngine.tanu_1.getWidth() / 4,
						GEngine.tanu_1.getHeight(), cur_x, cur_y);
				break;
			case 2:
				Drawer.drawRegion(g, GEngine.tanu_1, GEngine.tanu_1.getWidth()* 2 / 4, 0,GEngine.tanu_1.getWidth() / 4,
						GEngine.tanu_1.getHeight(), cur_x, cur_y);
				break;
			case 3:
				Drawer.drawRegion(g, GEngine.tanu_1, GEngine.tanu_1.getWidth() * 3 / 4, 0,GEngine.tanu_1.getWidth() / 4,
						GEngine.tanu_1.getHeight(), cur_x, cur_y);
				break;
			}
			
			if(tn_timer < 3){
				tn_timer++;
			}else{
				tn_timer = 0;
			}
		}else{
			if(this.tnBomb_play != null && tnBomb_play.islive){
				tnBomb_play.paint(g);
			}
		}
	}
	
	
	
}
