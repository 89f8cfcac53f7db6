package com.valsaren.game.logic;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.main.CommonMain;
import java.util.Calendar;
import java.util.TimeZone;

public class GEngine implements IConstance {

	public static GameMap gm;
	public static StringBuffer sb;
	
	/**
	 * 游戏模式  ：
	 * 1：闯关模式 ， 2：生存模式
	 */
	public static byte gameMode=1;

	/**
	 * 是否是广东版本
	 */
	public static boolean isGuangDongVer = true ;

	/**
	 * 是否是供测版
	 */
	public static boolean isGongce = false;

	/**
	 * 金币总数
	 */
	public static int goldCoinNum = 0;

	/**
	 * 魔晶总数
	 */
	public static int demondNum = 20;

	/**
	 * 是否过关
	 */
	public static boolean isGuoguan = false;
	
	public static String tishi1 ;
	
	/**
	 * 生存模式 变量 
	 */
				public static int old_HeighestScore_sc =0;
				 
				public static int[] m_taskScore_sc = new int[6];
				
				public static int new_score_sc = 0; 
				
	/**
	 * 免费道具数目
	 */
	public static int[] m_prop_Free = new int[5] ;
	
	public static int new_score = 0;
	public static int score_lev = 0;
	public static int killEnemyCnt = 0;

	public static int isRepaintBg = 2; 
	public static boolean isRepaintRolesBg = true; 
	
	public static int game_state = 3;
		
	//【存盘数据】
	public static int[][] m_taskScore = null;
	public static int bigTaskNo=0;
    public static Role[] allRole = null;
	public static Role[] roleBatArr = null;
	public static lVector enemyArr = null;
	//道具数组
	public static Prop[] propArr = null;
	
	public static int lastBatchId_scMode = 0;
	//当前塔生命值。
	public static int towerMaxLife =0;
	public static int towerLife = 0 ;

	private int actualCross = 0;
	public int needAtkCross = 0;
	public int fiction = 1;
	//当前是否买兵。
	public int isBuyBing = 0;
	//当前是否买飞镖 信息
	public int isBuyBiao = 0;
	
	public PropManager propMgr = new PropManager(this);

	public int nextBatchWaitTime = 10;
	public int nPWaitTime = nextBatchWaitTime;
	private boolean crossOnOff = false;
	private int atkIngIdx = 0;
	//商城里面的光标位置。
	private int sc_Cursor_x = 0;
	private int sc_Cursor_y = 0;
	//当前按键映射值
	public int curKey = 0;
	
	private void NewEnemyProduce(int batchId, int id, int lev, int startPos, int startTime, int getCoin, int getDemond,
			int baseScore)
	{
		try
		{
			// Ids outside 1..13 are logged and no enemy is added. Any exception while loading is
			// printed and the enemy is also skipped.
			if(id >= 1 && id <= 13)
			{
				int enemy_y = PosParse(startPos);
				String _spxName = "/npc/enemy/" + id + ".sprite";
				String _imageName = "/npc/enemy/" + id + ".png";
				EnemyNpc enemy = new EnemyNpc(_spxName, _imageName);
				enemy.InitEnemyValByLev(id, lev);
				enemy.SetBatchId(batchId);
				enemy.SetStartTimer(startTime);
				enemy.setActionData(new byte[]{0,1,2,3,4});
				enemy.setAutoMove(100, enemy_y);
				int pos_x = 680;
				//大型敌人出生点右移
				if(id == 11 || id == 12 || id == 13)
				{
					pos_x += 40;
				}
				enemy.addToMap((byte) 0, pos_x, enemy_y, (byte) 1);
				enemy.m_demond = getDemond;
				enemyArr.addElement(enemy);
			}
			else
			{
				log("敌人ID有误 " + id);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Survival batches start after a wait of 5 and stage batches after 10. nPWaitTime is reset to
	 * the same value.
	 */
	private void InitEnemyLanch()
	{
		enemyArr.removeAllElements();
		if(gameMode == 2)
		{
			crossOnOff = true;
			nextBatchWaitTime = 5;
			nPWaitTime = nextBatchWaitTime;
			GetNewBatchEnemy_ScMode();
		}
		else if(gameMode == 1)
		{
			crossOnOff = true;
			nextBatchWaitTime = 10;
			nPWaitTime = nextBatchWaitTime;
			GetNewBatchEnemy();
		}
	}
	
	/**
	 * The first call only creates eight empty slots. Props are built only when the array already
	 * exists, and then all eight are replaced with fresh counts.
	 */
	private void InitPropArr()
	{
		if(propArr == null)
		{
			propArr = new Prop[8];
		}
		else
		{
			for(int i = 0; i < propArr.length; i++)
			{
				switch(i)
				{
				case 0:
					propArr[i] = new Prop("爆炎咒符", 0, 10, "x", 0, 10, 0);
					break;
				case 1:
					propArr[i] = new Prop("摄魂咒符", 1, 5, "x", 0, 20, 10);
					break;
				case 2:
					propArr[i] = new Prop("斗志天幡", 2, 5, "x", 0, 80, 60);
					break;
				case 3:
					propArr[i] = new Prop("神速天幡", 3, 5, "x", 0, 80, 60);
					break;
				case 4:
					propArr[i] = new Prop("紧急工事", 4, 5, "x", 0, 10, 0);
					break;
				case 5:
					propArr[i] = new Prop("塔努爆弹", 5, 5, "x", 0, 0, 0);
					break;
				case 6:
					propArr[i] = new Prop("火矢号令", 6, 5, "x", 0, 40, 30);
					break;
				case 7:
					propArr[i] = new Prop("神射手套", 7, 5, "x", 0, 40, 30);
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Clears the finished stage first, then moves to state 17.
	 */
	public void ReStart()
	{
		ResetOverCross();
		setGameState(17);
	}
	
	/**
	 * The old map and its images /1.jpg to /6.jpg are dropped before gc so their memory is free
	 * before the new map loads.
	 */
	public void NewCross() {
		if(gm != null)
		{
			gm = null;
			for(int i=1;i<=6;i++)
			{
				String tmpStr = "/"+i+".jpg";
				ImgManager.delImageByName(tmpStr);
			}
		}
		
		gc();
		if(gameMode == 1)
		{
			NewCross_ChuangGuan();
		}
		else if(gameMode == 2)
		{
			NewCross_ShengCun();
		}
	}
	
	private void InitChuanGuanModeVal()
	{
		//每5关给予更多免费道具
		if(actualCross%5 == 0)
		{
			m_prop_Free[0] = 8;
			m_prop_Free[1] = 8;
			m_prop_Free[2] = 4;
			m_prop_Free[3] = 4;
			m_prop_Free[4] = 6;
		}
		else
		{
			m_prop_Free[0] = 4;
			m_prop_Free[1] = 4;
			m_prop_Free[2] = 2;
			m_prop_Free[3] = 2;
			m_prop_Free[4] = 4;
		}
	}
	
	private void InitShenCunModeVal()
	{
		//生存模式
		m_prop_Free[0] = 6;
		m_prop_Free[1] = 6;
		m_prop_Free[2] = 6;
		m_prop_Free[3] = 6;
		m_prop_Free[4] = 6;
		goldCoinNum = 300;
		demondNum = 60;
	}
	
	private void NewCross_ShengCun() {
		
		fiction = bigTaskNo;
        creatMap(fiction);  
		
		isRepaintBg  = 3;
		towerMaxLife = 700;
		towerLife = 700 ;
		
		//生存模式。
		InitShenCunModeVal();
		
		InitEnemyLanch();

		InitPropArr();

		AddAllRoleToArr();
		
		setGameState(3);
		
		
		score_lev = 0;
		killEnemyCnt = 0;

		isGuoguan = false;
		new_score_sc = 0;

		lastBatchId_scMode = 0;
		
		tishi1= "按2-9键  可试用道具";
		isRepaintRolesBg = true;
	}
	
	
	private void NewCross_ChuangGuan() {

		if(actualCross != 0)
		{
			log("当前关卡 :"+ actualCross);
		}
		
		// Stages 0 to 30 load enemy batch 1 to 31. Any other value goes straight to state 23.
		if(actualCross >=0 && actualCross <=30)
		{
			LoadEnemyNpcBatch(actualCross+1);
			
			fiction = bigTaskNo;
            creatMap(fiction);  
			
			towerMaxLife = 500;
			towerLife = towerMaxLife ;
			
			InitChuanGuanModeVal();
			
			isRepaintBg  = 3;
			
			SetDemondCnt(20);
			
			InitEnemyLanch();

			InitPropArr();

			AddAllRoleToArr();
			
			setGameState(3);
			
			
			new_score = 0;
			score_lev = 0;
			killEnemyCnt = 0;

			isGuoguan = false;
			isRepaintRolesBg = true;
		}
		else
		{
			if(actualCross == 30)
			{
				tishi1= "闯关模式已全部通关！";
			}
			setGameState(23);
		}
	}
	
	
	private void SetDemondCnt(int dmdCnt)
	{
		demondNum = dmdCnt;
	}
	
	private void ResetDmdAndGdCoin()
	{
		 demondNum = 0;
		 goldCoinNum = 0;		
	}
	
	/**
	 * Builds each role from one table row. The row is used only when its first column equals i+1,
	 * so rows must be stored in id order.
	 */
	private void AddAllRoleToArr() 
	{
		int id_base = 0;

		String _name = null;
		float _hz_bult = 0;
		int _dist_bult = 0;
		int _mode_bult=0 ,_ra_bult = 0,_atk_bult;
		String _upLev_arr;
		int _dmd_Bat = 0,_dmd_unLock = 0 ;

		Role.roleBaseVal.RestIndex();
	    
	    String curLine = null;
	    String[] m_para = null;
	    
		for (int i = 0; i < Role.roleBaseVal.sVector.size();++i)
		{
		    curLine = Role.roleBaseVal.GetLineValue();
		    m_para = ExcelRead.split(curLine, "|");
		    //对应 一列读完了，执行下一列。
		    if (m_para[0] != null && !m_para[0].equals(""))
		    {
		    	if (getInt(m_para[0]) == i+1)
		    	{
		    		id_base = getInt(m_para[0]);		    		
		    		_name = m_para[1];
		    		_hz_bult = getFloat(m_para[2]);
		    		_dist_bult = getInt(m_para[3]);
		    		_mode_bult = getInt(m_para[4]);
		    		_ra_bult = getInt(m_para[5]);
		    		_atk_bult = getInt(m_para[6]);
		    		_dmd_Bat = getInt(m_para[7]);
		    		_dmd_unLock = getInt(m_para[8]);
		    		_upLev_arr = m_para[9];
		    		String spriteName = "/npc/";
		    		String imgName = "/npc/";

		    		switch(i)
		    		{
		    		case 0:
		    			spriteName+="gong.sprite";
		    			imgName+="gong.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 1:
		    			spriteName+="shi.sprite";
		    			imgName+="shi.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 2:

		    			spriteName+="huo.sprite";
		    			imgName+="huo.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;		    			
		    		case 3:

		    			spriteName+="chong.sprite";
		    			imgName+="chong.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);	    			
		    			break;
		    		case 4:

		    			spriteName+="dian.sprite";
		    			imgName+="dian.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);		    			
		    			break;
		    		case 5:
		    			spriteName+="bao.sprite";
		    			imgName+="bao.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 6:
		    			spriteName+="bing.sprite";
		    			imgName+="bing.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		case 7:
		    			spriteName+="biao.sprite";
		    			imgName+="biao.png";
		    			allRole[i] = new Role(spriteName,imgName);
		    			allRole[i].PraseRoleUpLevVal(i);
		    			break;
		    		}
    				allRole[i].setVisible(true);
    				allRole[i].setActionData(new byte[]{0,1,2,3,4});

			    	allRole[i].m_id = id_base;
					allRole[i].bult_SqNo = id_base;
					allRole[i].m_name = _name;
					allRole[i].SetBulletInfo(_hz_bult, _dist_bult, _mode_bult, _ra_bult, _atk_bult);
					allRole[i].SetNeedDemond(_dmd_Bat, _dmd_unLock);
					
					//解析升级信息
				    m_para = ExcelRead.split(_upLev_arr, ",");
			        for (int k = 0; k < m_para.length; k++)
				    {
			        	allRole[i].uplevGoldCoin[k] = getInt(m_para[k]);
				    }
	    			
		    		switch(i)
		    		{
		    		// Roles 4 and 5 never start in battle; they are unlocked in survival mode and
		    		// locked in stage mode.
		    		case 4:
		    		case 5:
		    				allRole[i].SetCanBattle(false);
							if(gameMode == 2)
							{
	    						allRole[i].SetLocked(false);
							}
							else
							{
								allRole[i].SetLocked(true);
							}							
		    			break;
		    		// Roles 6 and 7 can be chosen only once their purchase flag is non-zero.
		    		case 6:
		    			allRole[i].SetCanBattle(false);
		    			allRole[i].SetLocked(false);
		    			if(isBuyBing != 0)
		    			{
		    				allRole[i].SetCanChoose(true);
		    			}
		    			else
		    			{
		    				allRole[i].SetCanChoose(false);
		    			}
		    			break;
		    		case 7:
		    			allRole[i].SetCanBattle(false);
		    			allRole[i].SetLocked(false);
		    			if(isBuyBiao != 0)
		    			{
		    				allRole[i].SetCanChoose(true);
		    			}
		    			else
		    			{
		    				allRole[i].SetCanChoose(false);
		    			}
		    			break;		    		
		    		}		    			
		    		}
		        }
		    }
		 }
	
	private void DelBatRole()
	{
		if(roleBatArr[atkIngIdx]!= null)
		{
			roleBatArr[atkIngIdx] = null;
		}
		
	}

	/**
	 * The role replaces whatever is in slot atkIngIdx; a null role is logged and nothing changes.
	 */
	private void AddRoleToBatArr(Role role) 
	{
		if(role == null) {
			log("AddRoleToBatArr 角色为空");
			return ;
		 }
	
		int x = ChooseRoles_X();
		int y = ChooseRoles_Y();
		
		role.setPosition(x, y);
		role.setActionData(new byte[]{0,1,2,3,4});
		roleBatArr[atkIngIdx] = role;
	}
	
	/**
	 * Null or empty text gives 0; text that does not parse also gives 0 after the stack trace is
	 * printed.
	 */
	public static int getInt(String str)
	{
		int i = 0;

		if (str == null || str.length() < 1)
			return 0;
		else
		{
			try
			{
				i = Integer.parseInt(str);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			return i;
		}
	}
	
	
	/**
	 * Same rules as getInt: null, empty or unparseable text gives 0.
	 */
	public static  float getFloat(String str)
	{
		float i = 0;
		
		if (str == null || str.length() < 1)
		{
			return 0;
		}
		else
		{
			try
			{
				i = Float.parseFloat(str);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
			return i;
		}
	}	
	
	//按键映射为 curKey
	private void setKey()
	{
		// Keys are checked in this order and the first pressed one wins, so only one curKey value
		// is set per call.
		if(GameScreen.isKeyPressed(991))
		{
			curKey = 11;
		}
		else if(GameScreen.isKeyPressed(1001))
		{
			curKey = 12;
		}
		else if(GameScreen.isKeyPressed(993))
		{
			curKey = 13;
		}
		else if(GameScreen.isKeyPressed(994))
		{
			curKey = 14;
		}
		else if(GameScreen.isKeyPressed(995))
		{
			curKey = 15;
		}
		else if(GameScreen.isKeyPressed(996))
		{
			curKey = 16;
		}
		else if(GameScreen.isKeyPressed(997))
		{
			curKey = 17;
		}
		else if(GameScreen.isKeyPressed(998))
		{
			curKey = 18;
		}
		else if(GameScreen.isKeyPressed(999))
		{
			curKey = 19;
		}
		else if(GameScreen.isKeyPressed(16384))
		{
			AddGameMusic("/sound/start.wav");
			curKey = 5;
		}
		else if(GameScreen.isKeyPressed(1024))
		{
			AddGameMusic("/sound/press.wav");
			curKey = 3;
		}
		else if(GameScreen.isKeyPressed(2048))
		{
			AddGameMusic("/sound/press.wav");
			curKey = 4;
		}
		else if(GameScreen.isKeyPressed(4096))
		{
			AddGameMusic("/sound/press.wav");
			curKey = 1;
		}
		else if(GameScreen.isKeyPressed(8192))
		{
			AddGameMusic("/sound/press.wav");
			curKey = 2;
		}
		else if(GameScreen.isKeyPressed(1) || GameScreen.isKeyPressed(320))
		{
			curKey = 6;
		}
	}
	
	private void reKey()
	{
		curKey = 0;
	}
	
	/**
	 * SetSaveData must run first because it replaces sb. The string goes in the first save slot
	 * and the other two are empty.
	 */
	public void SaveGame()
	{
		SetSaveData();
		GameScreen.saveGameStr = sb.toString();
		log(GameScreen.saveGameStr);
		CommonMain.doDataSave(new String[]{GameScreen.saveGameStr, "", ""});
	}
	
	/**
	 * Builds "#-time-needAtkCross-30 stage scores each followed by *-survival high score-6
	 * survival scores each followed by *-isBuyBing-isBuyBiao-#". m_taskScore must be non-null and
	 * at least 6 by 5.
	 */
	public void SetSaveData()
	{
		sb = new StringBuffer();
		sb.append("#");
		sb.append("-");
		sb.append(getDateTimeString());
		sb.append("-");
		sb.append(needAtkCross);
		sb.append("-");
		// The high score is set here before it is written, so the saved field is always 800000.
		old_HeighestScore_sc = 800000;
		for(int i = 0; i < 6; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				sb.append(m_taskScore[i][j]);
				sb.append("*");
			}
		}
		sb.append("-");
		sb.append(old_HeighestScore_sc);
		sb.append("-");
		for(int i = 0; i < 6; i++)
		{
			sb.append(m_taskScore_sc[i]);
			sb.append("*");
		}
		sb.append("-");
		sb.append(isBuyBing);
		sb.append("-");
		sb.append(isBuyBiao);
		sb.append("-");
		sb.append("#");
	}
	
	private static String getDateTimeString()
	{
		// Calendar.MONTH starts at 0, hence the +1. Fields are not zero-padded, so minute 7 is
		// written as "7".
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		return c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) + " "
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
	}
	
	/**
	 * Loading proceeds only with more than 300000 bytes free; otherwise game_state is left
	 * unchanged. Survival outside the test build keeps the current actualCross.
	 */
	private void DoSenceLoadState()
	{
		ClearLastSence();
		if(!isGongce && gameMode == 2)
		{
			if(Runtime.getRuntime().freeMemory() > 300000L)
			{
				NewCross();
				game_state = 3;
			}
		}
		else
		{
			actualCross = ActualCrossNo();
			if(Runtime.getRuntime().freeMemory() > 300000L)
			{
				NewCross();
				game_state = 3;
			}
		}
	}
	
	private boolean GoBuyItem()
	{
		// The cursor grid is 6 columns by 2 rows, so the index runs from 0 to 11, e.g. x=3, y=1
		// gives 7. Only 0 to 7 buy anything; 8 to 11 fall to default and return false.
		int itemNoInSc = sc_Cursor_x * 2 + sc_Cursor_y;
		log("itemNoInSc:" + itemNoInSc);
		boolean isSucc = false;
		int tempCnt;
		switch(itemNoInSc)
		{
		case 0:
			isSucc = propMgr.buyProp(0, 1, 2);
			if(isSucc)
			{
				// The count is raised only after buyProp reports success, so a failed purchase
				// leaves it unchanged.
				tempCnt = propArr[0].GetCount() + 1;
				propArr[0].SetCount(tempCnt);
			}
			break;
		case 1:
			isSucc = propMgr.buyProp(1, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[1].GetCount() + 1;
				propArr[1].SetCount(tempCnt);
			}
			break;
		case 2:
			isSucc = propMgr.buyProp(2, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[2].GetCount() + 1;
				propArr[2].SetCount(tempCnt);
			}
			break;
		case 3:
			isSucc = propMgr.buyProp(3, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[3].GetCount() + 1;
				propArr[3].SetCount(tempCnt);
			}
			break;
		case 4:
			isSucc = propMgr.buyProp(4, 1, 2);
			if(isSucc)
			{
				tempCnt = propArr[4].GetCount() + 1;
				propArr[4].SetCount(tempCnt);
			}
			break;
		case 5:
			// Item 5 is the only one whose count grows by 3 per purchase; every other case adds 1.
			isSucc = propMgr.buyProp(5, 3, 1);
			if(isSucc)
			{
				tempCnt = propArr[5].GetCount() + 3;
				propArr[5].SetCount(tempCnt);
			}
			break;
		case 6:
			isSucc = propMgr.buyProp(6, 1, 1);
			if(isSucc)
			{
				tempCnt = propArr[6].GetCount() + 1;
				propArr[6].SetCount(tempCnt);
			}
			break;
		case 7:
			isSucc = propMgr.buyProp(7, 1, 1);
			if(isSucc)
			{
				tempCnt = propArr[7].GetCount() + 1;
				propArr[7].SetCount(tempCnt);
			}
			break;
		default:
			break;
		}
		return isSucc;
	}
	
	//商城按键处理
	private void DoShangCheng()
	{
		// setKey maps at most one key per call, and reKey clears it at the end so the same press
		// is not handled again on the next call.
		setKey();
		switch(curKey)
		{
		case 1:
			sc_Cursor_y--;
			if(sc_Cursor_y < 0)
			{
				sc_Cursor_y = 0;
			}
			break;
		case 2:
			sc_Cursor_y++;
			// Keeps the row in 0..1 and the column in 0..5, matching the index range used by
			// GoBuyItem.
			if(sc_Cursor_y >= 2)
			{
				sc_Cursor_y = 1;
			}
			break;
		case 3:
			sc_Cursor_x--;
			if(sc_Cursor_x < 0)
			{
				sc_Cursor_x = 0;
			}
			break;
		case 4:
			sc_Cursor_x++;
			if(sc_Cursor_x >= 5)
			{
				sc_Cursor_x = 5;
			}
			break;
		case 6:
			setGameState(3);
			break;
		case 11:
			// This key leads to state 18 only in the Guangdong build outside the test build;
			// otherwise it is ignored.
			if(!isGongce && isGuangDongVer)
			{
				setGameState(18);
			}
			break;
		default:
			break;
		}
		reKey();
	}
	
}
