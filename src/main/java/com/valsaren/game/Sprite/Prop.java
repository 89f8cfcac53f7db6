/*
 * Holds an item's price, info, count and two countdowns, a cooldown and an effect time. ResetIt
 * starts both, and update counts them in steps of coldTime*10 and effectTime*10. When the effect
 * time runs out, EffectOverDo reverses the item's effect on GEngine flags and on the roles in
 * GEngine.roleBatArr. EnAbleSet marks both as finished without calling EffectOverDo.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.IConstance;

public class Prop extends BasePart implements IConstance {

	public int coldTime = 0;
	public int effectTime = 0;
	
	public int timer_cold = 0;
	public int timer_effect = 0;
	
	//技能CD控制
	public boolean coldOver = true;
	public boolean effectOver = true;
	
	public Prop(String name,int p_id){
		
		this.name = name;
		this.id = p_id;
		
		
	}
	
	public Prop(String name,int p_id,int p_money,String info,int cnt,int p_coldTime,int p_effectTime){
		this.name = name;
		this.id = p_id;
		this.money = p_money;
		this.info = info;	
		coldTime = p_coldTime;
		effectTime = p_effectTime;
		SetCount(cnt);
	}
	
	public void ResetIt(){
		this.effectOver = false;
		this.coldOver = false;
		this.timer_cold = 0;
		this.timer_effect = 0;
	}
	
	public void EnAbleSet(){
		this.effectOver = true;
		this.coldOver = true;
		this.timer_cold = 0;
		this.timer_effect = 0;
	}
	
	public void update(){
		//CD计时处理
		if(!coldOver){
			// A coldTime of 5 gives 50 counting calls, and the flag flips on the 51st.
			if(timer_cold < coldTime*10){
				timer_cold ++;
			}else{
				timer_cold = 0;
				coldOver = true;
			}
		}
		if(!effectOver){
			if(timer_effect < effectTime*10){
				timer_effect ++;
			}else{
				timer_effect = 0;
				effectOver = true;
				//效果结束的相应处理
				EffectOverDo();
			}
		}
	}
	
	public void EffectOverDo(){
		switch(id){
		case SHEHUNZHOUFU_1:
			GEngine.isSheHun = false;
			break;
		case DOUZHITIANFAN_2:
			if(GEngine.flagMark != 0)
				GEngine.flagMark = 0;
			
			for(int i = 0;i < GEngine.roleBatArr.length;i++){
				if(GEngine.roleBatArr[i] != null){
					int tmpAtkFoce = GEngine.roleBatArr[i].getAtkForce();
					// Attack force above 3 is divided by 1.5 (90 becomes 60); 3 or less is written
					// back unchanged.
					if(tmpAtkFoce > 3)//至少截留3点攻击力，避免没有攻击力
					tmpAtkFoce = tmpAtkFoce * 100 / 150;
					GEngine.roleBatArr[i].setAtkForce(tmpAtkFoce);
					//恢复
				}
			}
			break;
		case SHENSUTIANFAN_3:
			if(GEngine.flagMark != 0)
				GEngine.flagMark = 0;
			
			for(int i = 0;i < GEngine.roleBatArr.length;i++){
				if(GEngine.roleBatArr[i] != null){
					float tmpAtkHz = GEngine.roleBatArr[i].getAtkHz();
					// Attack frequency is divided by 1.5 as a float, with no lower limit.
					tmpAtkHz = 100f * tmpAtkHz / 150f;
					GEngine.roleBatArr[i].setAtkHz(tmpAtkHz);
					//恢复
				}
			}
			break;
		case HUOSHIHAOLING_6:
			for(int i = 0;i < GEngine.roleBatArr.length;i++){
				Role role = GEngine.roleBatArr[i];
				// Only HX_GONG roles with changeExp set go back to the normal bullet and lose the
				// 1.3 factor (130 becomes 100).
				if(role != null && role.m_id == HX_GONG){
					if(role.changeExp){
						role.ChangeBullet(false);
						int AtkForce = role.getAtkForce();
						AtkForce = AtkForce * 100 / 130;
						role.setAtkForce(AtkForce);
						//恢复
					}
				}
			}
			break;
		case SHENSHESHOUDAO_7:
			for(int i = 0;i < GEngine.roleBatArr.length;i++){
				Role role = GEngine.roleBatArr[i];
				if(role != null && role.m_id == HX_CHONG){
					role.chongExp = false;
					// The start attack distance is multiplied by 0.7 and truncated, so 150 becomes
					// 105.
					int tempAtkDis = (int)(0.7 * role.getStartAtkDis());
					role.setStartAtkDis(tempAtkDis);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Draws nothing for any id.
	 */
	public void paint(){
		switch(this.id){
		default:
			return;
		}
	}
}
