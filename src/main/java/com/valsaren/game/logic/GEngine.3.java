package com.valsaren.game.logic;

import com.valsaren.game.Sprite.AnimalPlay;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.SpriteX;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.main.CommonMain;

public class GEngine implements IConstance {
	
	public static String tishi1;
	public static String tishi2;
	public static String tishi3;
	
	public static byte gameMode = 1;
	public static boolean isGuangDongVer=true;
	
	public static boolean isGongce = false;
	
	public static boolean debug = false;
	
	public static int yuanbaoNum = 0;
	public static int demondNum = 20;
	
	public static boolean isGuoguan = false;
	
	public BigCross bigCross=new BigCross(this);
	public SmallCross smallCross = new SmallCross(this);
	public int needAtkCross=0;
	public int isBuyBing=0;//是否解锁了冷冻王熊
	public int isBuyBiao=0;//是否解锁了忍者浣熊
	
	public PropManager propMgr = new PropManager(this);//道具管理类
	
	/**表示最后一波敌兵批次id,如果是第一波，则这个值是1*/
	public int lastParseBatchId = 0;
	public int nextBatchWaitTime = 10;
	private int tempTimer = 0;
	private int tempTimer_2 = 0;
	
	private boolean crossOnOff = false;//本关 开启
	
	public static Role[] allRole;
	public static Role[] roleBatArr;
	public static lVector enemyArr;
	public static lVector demondArr;
	public static lVector dieFlashArr;
	
	public static Prop[] propArr;
	public static Role waitUseSJK;
	
	public static int lastBatchId_scMode = 0;
	
	public static int firstBatchWaitTime = 0;
	
	public static int towerMaxLife;
	public static int towerLife;
	
	public static boolean isSheHun;
	
	public static TNBomb[] taNuBomb;
	
	private int atkIngIdx=0;
	
	public static int game_state = 3;
	private int m_Cursor_y=0;
	private int m_Cursor_x=0;
	
	private int upLevOrDel = 0;
	
	private int tipQuit=3;//0.退出，1.继续、2.重新开始
	private int tipBuyYb=0;//0.返回 ，1，购买返回
	public int RMB_chs=0;//人民币选择的方式
	private int yb_bs_mark = 0;
	private int yb_sjk_mark=0;
	private int yb_relive=0;
	private boolean isRelive=false;
	
	private int buy_bing=0;
	private int buy_biao=0;
	
	public int curKey=0;
	
	private void DoSmallCrossState(){
		setKey();
		smallCross.update(curKey);
		reKey();
	}
	
	private void DoBigCrossState(){
		setKey();
		bigCross.update(curKey);
		reKey();
	}
	
	private void DoChooseBuyCoin(){
		
		
		setKey();
		
		switch(curKey){
			case 1:
				if(tipBuyYb==0)tipBuyYb=1;
				else tipBuyYb--;
				break;
			case 2:
				if(tipBuyYb==1)tipBuyYb=0;
				else tipBuyYb++;
				break;
			case 3:
				if(!isGuangDongVer)break;
				// RMB_chs cycles 0..2 only in the isGuangDongVer build. tipBuyYb just toggles
				// between 0 and 1.
				if(RMB_chs==0)RMB_chs=2;
				else RMB_chs--;
				break;
			case 4:
				if(!isGuangDongVer)break;
				if(RMB_chs==2)RMB_chs=0;
				else RMB_chs++;
				break;
			case 5:
				if(tipBuyYb==0){
					setGameState(3);
				}else if(tipBuyYb==1){
					setGameState(3);
				}
				break;
				
			case 6:
				setGameState(3);
				break;
		}
		reKey();
		
	}
	private int tishi3_Timer;
	private void DoYbChangeSJK(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_sjk_mark==0)yb_sjk_mark=1;
			else yb_sjk_mark--;
			break;
		case 2:
			if(yb_sjk_mark==1)yb_sjk_mark=0;
			else yb_sjk_mark++;
			break;
		case 5:
			if(yb_sjk_mark==0){
				boolean isSucc=propMgr.buyProp(9, 1,2);
				// The upgrade is applied only if a role is waiting. The state returns to 3 either
				// way.
				if( isSucc ){
					if(waitUseSJK!=null){
						waitUseSJK.calcUplev();
						tishi2=waitUseSJK.m_name+" 升级!";
						CommonMain.doGameCoinSave(yuanbaoNum);
						waitUseSJK.AddUplevFlash();
					}
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(yb_sjk_mark==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	private void DoBuyBiao(){
		setKey();
		switch(curKey){
		case 1:
			if(buy_biao==0)buy_biao=1;
			else buy_biao--;
			break;
		case 2:
			if(buy_biao==1)buy_biao=0;
			else buy_biao++;
			break;
		case 5:
			if(buy_biao==0){
				boolean isSucc=propMgr.buyProp(12, 1,2);
				if( isSucc ){
					tishi2="忍者浣熊已解锁";
					allRole[7].SetCanChoose(true);
					isBuyBiao=1;
					CommonMain.doGameCoinSave(yuanbaoNum);
					// The unlock flag is set before SaveGame so it is stored with the save.
					SaveGame();
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(buy_biao==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	private void DoBuyBing(){
		setKey();
		switch(curKey){
		case 1:
			if(buy_bing==0)buy_bing=1;
			else buy_bing--;
			break;
		case 2:
			if(buy_bing==1)buy_bing=0;
			else buy_bing++;
			break;
		case 5:
			if(buy_bing==0){
				boolean isSucc=propMgr.buyProp(11, 1,2);
				if( isSucc ){
					tishi2="冷冻王浣熊已解锁";
					allRole[6].SetCanChoose(true);
					isBuyBing=1;
					CommonMain.doGameCoinSave(yuanbaoNum);
					SaveGame();
					setGameState(3);
					break;
				}else if(!isGuangDongVer){
					tishi2="元宝不够,需要购买元宝了";
					setGameState(3);
					break;
				}
			}else if(buy_bing==1){
				setGameState(3);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	private void DoRelive(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_relive==0)yb_relive=1;
			else yb_relive--;
			break;
		case 2:
			if(yb_relive==1)yb_relive=0;
			else yb_relive++;
			break;
		case 5:
			if(yb_relive==0){
				boolean isSucc=propMgr.buyProp(10, 1,2);
				// A failed purchase leaves this dialog open in both builds. Declining goes to 30
				// rather than 3.
				if( isSucc ){
					tishi2="满血复活";
					towerLife=towerMaxLife;
					CommonMain.doGameCoinSave(yuanbaoNum);
					isRelive=true;
					setGameState(3);
				}
			}else if(yb_relive==1){
				setGameState(30);
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	
	private void DoYbChangeBs(){
		setKey();
		switch(curKey){
		case 1:
			if(yb_bs_mark==0)yb_bs_mark=1;
			else yb_bs_mark--;
			break;
		case 2:
			if(yb_bs_mark==1)yb_bs_mark=0;
			else yb_bs_mark++;
			break;
		case 5:
			if(yb_bs_mark==0){
				boolean isSucc=propMgr.buyProp(8, 20,2);
				if( isSucc ){
					demondNum+=20;
					tishi2="宝石增加20颗";
					CommonMain.doGameCoinSave(yuanbaoNum);
					setGameState(3);
				}
			}else if(yb_bs_mark==1){
				setGameState(3);
				
			}
			break;
			
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	
	

	/**点击了主菜单后的退出提示*/
	private void DoTipQuit(){
		setKey();
		switch(curKey){
			case 3:
				if(tipQuit==0)tipQuit=2;
				else tipQuit--;
				break;
			case 4:
				if(tipQuit==2)tipQuit=0;
				else tipQuit++;
				break;
			case 5:
				if(tipQuit==0){
					setGameState(30);
				}else if(tipQuit==1){
					setGameState(3);
				}else if(tipQuit==2){
					ReStart();
					log("重新开始");
				}
				break;
				
			case 6:
				setGameState(3);
				break;
		}
		reKey();
	}
	
	
	private void DoUplevOrDel(){
		setKey();
		switch(curKey){
			case 1:
				// With 0 selected, this key leaves the menu. With 1 selected, it only moves the
				// choice back to 0.
				if(upLevOrDel==0){
					setGameState(3);
					
				}
				if(upLevOrDel==1){
					upLevOrDel=0;
					
				}
				break;
			case 2:
				if(upLevOrDel==0)upLevOrDel=1;
				
				break;
				
			case 5:
				if(upLevOrDel==1){
					RoleDel();
				}else if(upLevOrDel==0){
					RoleUpLev();
				}
				// RoleDel or RoleUpLev may switch to state 32. That state must not be replaced by
				// 3.
				if(game_state!=32)
					setGameState(3);
				break;
				
			case 6:
				setGameState(3);
				break;
		}
		reKey();
	}
	
	private void DoChooseToAtkMenu(){
		setKey();
		switch(curKey){
		case 1:
			m_Cursor_y--;
			// Moving above row 0 closes the menu. The other moves clamp y to 0..3 and x to 0..1.
			if(m_Cursor_y<0){
				m_Cursor_y=0;
				
				setGameState(3);
			}
			break;
		case 2:
			m_Cursor_y++;
			if(m_Cursor_y>=4){
				m_Cursor_y=3;
			}
			break;
		case 3:
			m_Cursor_x--;
			if(m_Cursor_x<0){
				m_Cursor_x=0;
			}
			break;
		case 4:
			m_Cursor_x++;
			if(m_Cursor_x>=2){
				m_Cursor_x=1;
			}
			break;
		case 5:
			// The grid is 2 columns by 4 rows, so the index runs 0..7. For example x=1, y=2 gives
			// 6.
			int chooseIdx=(m_Cursor_x*4+m_Cursor_y);
			RoleToBatArr(chooseIdx);
			// RoleToBatArr may move to state 34 or 35. That state is kept rather than overwritten
			// with 3.
			if(game_state != 35 && game_state !=34 )
			setGameState(3);
			break;
				
		case 6:
			setGameState(3);
			break;
		}
		reKey();
	}
	
	private void DoChooseAtking(){
		setKey();
		switch(curKey){
			case 3:
				// The slot index wraps within 0..3, matching the four battle slots.
				if(atkIngIdx<=0)atkIngIdx=3;
				else atkIngIdx--;
				break;
				
			case 4:
				if(atkIngIdx>=3)atkIngIdx=0;
				else atkIngIdx++;
				break;
				
			case 2:
			case 5:
				// An occupied slot opens state 27 with the upgrade choice preselected. An empty
				// slot opens 26.
				if(roleBatArr[atkIngIdx]!=null){
					setGameState(27);
					upLevOrDel=0;
				}
				else{
					setGameState(26);
					
				}
				break;
				
			case 6:
				setGameState(28);
				break;
			case 11:
				if(!debug) setGameState(29);
				break;
			case 12:
				// Keys 12 to 19 use prop indices 0 to 7, that is key minus 12.
				propMgr.useProp(0);
				break;
			case 13:
				propMgr.useProp(1);
				break;
			case 14:
				propMgr.useProp(2);
				break;
			case 15:
				propMgr.useProp(3);
				break;
			case 16:
				propMgr.useProp(4);
				break;
			case 17:
				propMgr.useProp(5);
				break;
			case 18:
				propMgr.useProp(6);
				break;
			case 19:
				propMgr.useProp(7);
				break;
				
		}
		reKey();
	}
	private void DoPaymentWait(){
		
	}
	
	private void DoMoveState(){
		// firstBatchWaitTime drops by one every 11 calls, since tempTimer counts 0 to 10 first. A
		// value of 10 lasts about 110 calls. Once it reaches 0, tempTimer is held at 0 so any
		// later countdown starts fresh.
		if(firstBatchWaitTime>0)
		if(tempTimer>=10){
			firstBatchWaitTime--;
			tempTimer=0;
		}else tempTimer++;
		else tempTimer=0;
		
		if(gameMode==1)MoveState_ChuangGuan();
		else if(gameMode==2)MoveState_ShengCun();
		for(int i=0;i<enemyArr.size();i++){
			EnemyNpc enemy=(EnemyNpc)enemyArr.elementAt(i);
			if(enemy!=null){
				// Dead enemies are removed from both the sprite list and enemyArr.
				if(enemy.m_life<=0){
					SpriteX.removeSingleSpx(enemy);
					enemyArr.removeElementAt(i);
				}
			}
		}
		
		WarningUpdate();
	}
	
	/**塔血量过低时提示补血，否则随机给出操作提示*/
	private void WarningUpdate(){
		// Low tower life overrides any current tip on every call. A random tip is picked only when
		// tishi3_Timer is 0 and no tip is set.
		if(towerLife<130)
			tishi3="快守不住了，按‘6’给塔补血";
		
		if(tishi3_Timer==0)
		if(tishi3==null||tishi3.equals("")){
			int index = randomInt(1, 10);
			switch (index) {
			case 1:
				tishi3="按“2”键,威力巨大的爆炎咒符";
				break;
			case 2:
				tishi3="按“3”键,使用摄魂咒符定住敌人";
				break;
			case 3:
				tishi3="按“4”键,斗志天幡加强火力";
				break;
			case 4:
				tishi3="按“5”键,神速天幡加速";
				break;
			case 5:
				tishi3="按“6”键,紧急工事补血";
				break;
			case 6:
				tishi3="按“7”键,大威力塔努爆弹";
				break;
				
			case 7:
				tishi3="按“1”键可以查看道具使用方法";
				break;
			case 8:
				tishi3="生存模式中取得高分，将可能登上荣誉榜";
				break;
			case 9:
				tishi3="每一关都可以试用道具噢!";
				break;
			case 10:
				tishi3="6级浣熊威力不错!";
				break;
			}
		}
	}
	
	private void MoveState_ShengCun(){
		
		for(int i=0;i<roleBatArr.length;i++){
			if(roleBatArr[i]!=null)
			roleBatArr[i].update();
		}
		
		// isSheHun stops enemy movement only; bullets, bombs and effects keep updating.
		if(!isSheHun) EnemyAtuoMove();
		BulletUpdate();
		TNbombUpdate();
		DieFlashUpdate();
		DemondUpdate();//宝石
		GoldCoinUpdate();//金币更新
		BaoyanBombAniUpdate();//爆支
		
		if(towerLife<=0){
			FailDo();
			setGameState(30);
		}else {
			if(firstBatchWaitTime==0)
			NewBatchEnemyAdd_SC_Mode();
			
			// Props tick only while the tower survives and while their coldOver flag is false.
			for(int i=0;i<propArr.length;i++){
				if(propArr[i]!=null&&!propArr[i].coldOver)propArr[i].update();
			}
		}
		
		
	}
	private void MoveState_ChuangGuan(){
		
		for(int i=0;i<roleBatArr.length;i++){
			if(roleBatArr[i]!=null)
			roleBatArr[i].update();
		}
		
		// When crossOnOff is false the level counts as passed, and nothing else is updated this
		// call.
		if(!crossOnOff){//全部杀死
			tishi1="恭喜过关";
			isGuoguan=true;
			setGameState(30);
		}else 
		
		{
			if(!isSheHun)
				EnemyAtuoMove();
			BulletUpdate();
			TNbombUpdate();
			DieFlashUpdate();
			DemondUpdate();
			GoldCoinUpdate();
			
			BaoyanBombAniUpdate();//爆支
			// The clear check runs only after batch 20 has been parsed. Once no living enemy
			// remains, crossOnOff turns false and the pass branch above fires on the next call.
			if(lastParseBatchId==20)CheckCurCrossIsOver();
			
			// In this mode a destroyed tower goes to 33, or to 30 when isGongce is set. Survival
			// mode always goes to 30.
			if(towerLife<=0){
				FailDo();
				if(!isGongce)
				setGameState(33);
				else {
					setGameState(30);
				}
			}
			else{
				if(firstBatchWaitTime==0)
				NewBatchEnemyAdd();
				
				for(int i=0;i<propArr.length;i++){
					if(propArr[i]!=null&&!propArr[i].coldOver){
						propArr[i].update();
					}
				}
			}
			
			
		}
	
	}
	
	
	private void DoPassCross(){
		if(GameScreen.isKeyPressed(16384)||GameScreen.isKeyPressed(1)){
		
			ResetOverCross();
			
			
			if(gameMode == 1){
				// Levels that are a nonzero multiple of 5 go to 24, so 5 and 10 do, while 0 and 7
				// go to 23.
				if(needAtkCross>0 && needAtkCross % 5 == 0)setGameState(24);
				else setGameState(23);
				
			}else if(gameMode == 2){
				// Survival batch numbering restarts before the next round.
				lastBatchId_scMode=0;
				setGameState(24);
				
			}
		}
	}
	
	private void FailDo(){
		tishi1="闯关失败";
	}
	
	/**闯关模式下，检测本关敌兵已打完*/
	private void CheckCurCrossIsOver(){
		boolean curCrossOver = true;
		for(int i=0;i<enemyArr.size();i++){
			EnemyNpc enemy = (EnemyNpc)enemyArr.elementAt(i);
			if(enemy!=null)
			if(enemy.m_life>0){
				curCrossOver = false;
				break;
			}
		}
		if(curCrossOver)crossOnOff = false;
			
		
	}
	
	/**生成新的敌兵批次 生存模式*/
	private void NewBatchEnemyAdd_SC_Mode(){
		if(CheckIsCanAddNewBatch()){
			GetNewBatchEnemy_ScMode();
		}
	}
	
	/**生成新的敌兵批次 闯关*/
	private void NewBatchEnemyAdd(){
		if(CheckIsCanAddNewBatch()){
			GetNewBatchEnemy();
		}
	}
	
	
	private boolean CheckIsCanAddNewBatch(){
		boolean ret = false;
		
		// Same pacing as the first-batch wait, with its own counter: one unit of nextBatchWaitTime
		// per 11 calls.
		if(nextBatchWaitTime>0)
		if(tempTimer_2>=10){
			nextBatchWaitTime--;
			tempTimer_2=0;
		}else tempTimer_2++;
		else tempTimer_2=0;
		
		
		// At 0 no batch has been parsed, so the first batch is allowed at once. At 1 only the wait
		// must run out. From 2 on, the wait must run out and the check below must also pass.
		if(lastParseBatchId==1){//第一波解析过了
			if(nextBatchWaitTime<=0)
				ret=true;
		}else if(lastParseBatchId>=2){//大于等于2的波次要上一次的和上上一次的死掉，而且时间到了则可以加入新的
			if(nextBatchWaitTime<=0){
				if(IsLastLastBatchDieOver())ret=true;
			}
		}else {
			ret=true;
		}
		
		return ret;
	}
	
	
	/**检测上上一波敌兵是否全部死亡*/
	private boolean IsLastLastBatchDieOver(){
		boolean dieOver = true;
			for(int i=0;i<enemyArr.size();i++){
				EnemyNpc enemy = (EnemyNpc)enemyArr.elementAt(i);
				if(enemy!=null){
					// Every enemy with a batch id up to lastParseBatchId-1 must be dead. For
					// lastParseBatchId 3, batches 1 and 2 must be gone, while batch 3 may still be
					// alive.
					if(enemy.GetBatchId()<=lastParseBatchId-1)//上一次的批次号
						if(enemy.m_life>0){
							dieOver = false;
							break;
						}
				}
				
			}
		return dieOver;
	}
	
	private void TNbombUpdate(){
		for(int i=0;i<taNuBomb.length;i++){
			if(taNuBomb[i]!=null){
				taNuBomb[i].update();
				if(taNuBomb[i].isTouch) {
					// A bomb slot is freed only after it has touched and its animation object is
					// gone.
					if(taNuBomb[i].tnBomb_play==null)taNuBomb[i]=null;
				}
			}
		}
		
	}
	
	private void DieFlashUpdate(){
		for(int i=0;i<dieFlashArr.size();i++){//爆炸
			AnimalPlay tmpAni=(AnimalPlay)dieFlashArr.elementAt(i);
			if(tmpAni!=null)
			tmpAni.update();
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				dieFlashArr.removeElementAt(i);
			}
		}
	}
	private void DemondUpdate(){
		for(int i=0;i<demondArr.size();i++){//宝石
			AnimalPlay tmpAni=(AnimalPlay)demondArr.elementAt(i);
			if(tmpAni!=null)
			tmpAni.update();
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				demondArr.removeElementAt(i);
			}
		}
		
	}

}
