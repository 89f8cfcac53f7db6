/*
 * Base map character built on the sprite class: a state picks an action index, and the actionData
 * table maps that index to the sprite action to play. Movement takes two steps per tick:
 * autoMove() sets a one-tick velocity toward a target point, and update applies it in
 * updatePhysical before advancing the animation, so autoMove() must run before update. isClear
 * stops both updating and painting.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.GameMap;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Graphics;

public class BaseNpc extends SpriteX implements IConstance {

	public int m_id;
	public String m_name; 
	public int autoPosX,autoPosY;
	
	public String info;
	
	public byte direction;
	public int move_spd=1;
	
	public static final byte DIR_UP=0;
	public static final byte DIR_DOWN=1;
	public static final byte DIR_LEFT=2;
	public static final byte DIR_RIGHT=3;
	
	public static final byte STATE_STAND=1;
	public static final byte STATE_ATK=2;
	public static final byte STATE_ATKED=3;
	public static final byte STATE_MOVE=4;
	public static final byte STATE_DIE=5;
	
	public static final byte ACTION_STAND = 0;
	public static final byte ACTION_ATK = 1;
	public static final byte ACTION_ATKED = 2;
	public static final byte ACTION_MOVE = 3;
	public static final byte ACTION_DIE = 4;
	
	
	public byte state=STATE_STAND;
	public byte currentAction;
	public short action;
	public boolean islive=true;	
	public GameMap map;
	public boolean isPingyi;	//是否需要平移动画
	public int off_x;//平移动画的偏移量，该坐标用于平移动画时在map中的坐标定位
	public int off_y;
	
	boolean animOver=true;
	
	public static final int action_size=13;
	
	/**
	 * Indexed by action number, each entry holding the sprite action to play for it.
	 */
	public byte[] actionData=new byte[action_size];
	
	public BaseNpc(String _spxName, String _imageName) {
		super(_spxName, _imageName);
	}
	
	public BaseNpc(String _spxName, String _imageName,int _id, String _name) {
		super(_spxName, _imageName);
		this.m_id = _id;
		this.m_name = _name;
	}
	
	public void SetOffxOffy( int off_x ,int off_y ){
		this.off_x = off_x;
		this.off_y = off_y;
	}
	
	public void setActionData(byte[] _actiondata){
		// Rejects null arrays and arrays longer than 13 entries; a shorter array overwrites only
		// the first entries and leaves the rest unchanged.
		if(_actiondata==null || _actiondata.length>action_size){
			GEngine.log("setActionData 动作帧数据不对");
			return;
		}
		System.arraycopy(_actiondata, 0, actionData, 0, _actiondata.length);
	}
	
	public void setActionData(byte _actionIndex,int _action){
		// Indexes outside 0..12 are ignored without notice.
		if(_actionIndex>=0 && _actionIndex<action_size){
			actionData[_actionIndex]=(byte)_action;
		}
	}
	
	public void setSate(byte _state){
		if(_state<0)return;
		// An unknown non-negative state leaves currentAction unchanged but is still stored in
		// state.
		switch(_state){
		case BaseNpc.STATE_STAND:
			this.currentAction=ACTION_STAND;
			break;
		case BaseNpc.STATE_ATK:
			this.currentAction=ACTION_ATK;
			break;
		case BaseNpc.STATE_ATKED:
			this.currentAction=ACTION_ATKED;
			break;
		case BaseNpc.STATE_MOVE:
			this.currentAction=ACTION_MOVE;
			break;
		case BaseNpc.STATE_DIE:
			this.currentAction=ACTION_DIE;
			break;
		}
		this.state=_state;
		setActionFromActionData(currentAction);
	}
	
	public void setActionFromActionData(byte _actionDataIndex){
		if(_actionDataIndex<0 || _actionDataIndex>=actionData.length)return;
		currentAction=_actionDataIndex;
		// The sprite action is set, and animOver cleared, only when the mapped action differs, so
		// repeating a state does not restart its animation.
		if(action!=actionData[_actionDataIndex]){
			action=actionData[_actionDataIndex];
			this.setAction(action);
			animOver=false;
		}
	}
	
	public void setDirection(byte _dir){
	
	}
	
	public void setMap(GameMap map){
		this.map=map;
	}
	
	public void addToMap(byte direction,int x,int y,byte _state){
		setDirection(direction);
		setSate(_state);				
		this.setVisible(true);	
		this.setPosition(x, y);		
	}
	
	public int collision_width=8,collision_height=4;//碰撞宽高
	
	public boolean isClear=false;
	public void update(){
		if(isClear)return;
		updatePhysical();
		updateAnim();
	}
	
	public void updatePhysical(){//更新位置
		// Velocity is applied once and then zeroed, so the NPC only moves on ticks where
		// autoMove() set vx or vy.
		if(vx!=0 || vy!=0){
			x+=vx;
			y+=vy;
			
			vx=0;vy=0;
		}
	}
	
	public void updateAnim(){//更新帧
		super.update();
	}
	
	int vx,vy;
	public void autoMove(Role sprite){
		// Moves on both axes at once. An axis already equal to the sprite's stays put.
		if(x<sprite.x){
			x+=move_spd;
		}else if(x>sprite.x){
			x-=move_spd;
		}
		if(y<sprite.y){
			y+=move_spd;
		}else if(y>sprite.y){
			y-=move_spd;
		}
	}
	
	public void setAutoMove(int _x,int _y){
		autoPosX=_x;
		autoPosY=_y;
		animOver=false;
	}
	
	public void setAutoMove(int _x,int _y,boolean _isPingyi){
		autoPosX=_x;
		autoPosY=_y;
		animOver=false;
		isPingyi = _isPingyi;
	}
	
	public boolean autoMove(){
		// Returns false and marks the move finished once both coordinates match the target.
		if(x==autoPosX && y==autoPosY){
			animOver=true;		
			isPingyi = false;
			return false;
		}
		if(x<autoPosX){
			vx=move_spd;
		}else if(x>autoPosX){
			vx=-move_spd;
		}
		// Moves along one axis at a time: y changes only after x reaches autoPosX, because
		// updatePhysical zeroes vx after every move.
		if(vx==0){
			if(y<autoPosY){
				vy=move_spd;
			}else if(y>autoPosY){
				vy=-move_spd;
			}
		}
		// Snaps to the target when closer than one step: with move_spd 3, x 10 and target 12, vx
		// is set to 3, then cleared, and x becomes 12, so there is no overshoot.
		if(Math.abs(x-autoPosX)<move_spd){
			vx=0;x=autoPosX;
		}
		if(Math.abs(y-autoPosY)<move_spd){
			vy=0;y=autoPosY;
		}
		return true;
	}
	
	public int walk_times = 0;//行走次数
	
	public void paint(Graphics g){	
		if(isClear)return;
		super.paint(g);
	}
	
}
