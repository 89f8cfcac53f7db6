package com.valsaren.game.logic;

import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.SpriteX;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GEngine implements IConstance{
	public static byte gameMode=1;
	public static boolean isGongce=false;
	public static int goldCoinNum=0;
	public static int demondNum=20;
	public static boolean isGuoguan=false;
	public static int old_HeighestScore_sc=0;
	public static int[] m_taskScore_sc=new int[6];
	public static int new_score_sc=0;
	public static int new_score=0;
	public static int killEnemyCnt=0;
	public static boolean isNeedAddAudio=false;
	public static int[][] m_wTask;
	public static int[][] m_taskScore;
	public static int bigTaskNo;
	public static Role[] allRole;
	public static Role[] roleBatArr;
	public static lVector enemyArr;
	public static lVector bulletArr;
	public static lVector goldCoinArr;
	public static lVector demondArr;
	public static lVector dieFlashArr;
	public static lVector baoYanBombArr;
	public static Prop[] propArr;
	public static int lastBatchId_scMode;
	public static int firstBatchWaitTime;
	public static int towerMaxLife;
	public static int towerLife;
	public static ExcelRead enemyBatchFile;
	public static int cursor_mark;
	public static boolean isSheHun;
	public static int flagMark;
	public static TNBomb[] taNuBomb;
	public static String 	tishi1;
	public static String 	tishi2;
	public static String    tishi3;
	private boolean isNewRecord=false;
	private int actualCross = 0;
	public int needAtkCross =0;
	public int fiction=1;
	public int isBuyBing=0;
	public int isBuyBiao=0;
	public int lastParseBatchId=0;
	
	public static Image num_yew;
	public static Image jsb_num;
	public static Image dmd_gdc_num;
	public static Image jsb_ABCS;
	public static Image cursor;
	
	private boolean crossOnOff = false;
	private int atkIngIdx = 0;
	
	/**
	 * Pixel position per fiction (1-6) and atkIngIdx (0-3). Any other combination returns 0.
	 */
	private int ChooseRoles_X(){
		int startPx = 0;
		if(fiction==1){
			switch(atkIngIdx){
			case 0:
				startPx =113;
				break;
			case 1:
				startPx =53;
				break;
			case 2:
				startPx =44;
				break;
			case 3:
				startPx =63;
				break;
			}
		}else if(fiction==2){
			switch(atkIngIdx){
			case 0:
				startPx = 229;
				break;
			case 1:
				startPx = 124;
				break;
			case 2:
				startPx = 40;
				break;
			case 3:
				startPx = 49;
				break;
			}
		}else if(fiction==3){
			switch(atkIngIdx){
			case 0:
				startPx = 112;
				break;
			case 1:
				startPx = 36;
				break;
			case 2:
				startPx = 83;
				break;
			case 3:
				startPx = 39;
				break;
			}
		}else if(fiction==4){
			switch(atkIngIdx){
			case 0:
				startPx = 74;
				break;
			case 1:
				startPx = 135;
				break;
			case 2:
				startPx = 66;
				break;
			case 3:
				startPx =41;
				break;
			}
		}else if(fiction==5){
			switch(atkIngIdx){
			case 0:
				startPx = 104;
				break;
			case 1:
				startPx = 34;
				break;
			case 2:
				startPx = 85;
				break;
			case 3:
				startPx = 35;
				break;
			}
		}else if(fiction==6){
			switch(atkIngIdx){
			case 0:
				startPx = 118;
				break;
			case 1:
				startPx = 163;
				break;
			case 2:
				startPx = 35;
				break;
			case 3:
				startPx = 67;
				break;
			}
		}
		return startPx;
	}
	
	private int ChooseRoles_Y(){
		int startPy = 0;
		if(fiction==1){
			switch(atkIngIdx){
			case 0:
				startPy = 119;
				break;
			case 1:
				startPy = 152;
				break;
			case 2:
				startPy = 271;
				break;
			case 3:
				startPy = 336;
				break;
			}
		}else if(fiction==2){
			switch(atkIngIdx){
			case 0:
				startPy = 118;
				break;
			case 1:
				startPy = 194;
				break;
			case 2:
				startPy = 288;
				break;
			case 3:
				startPy = 380;
				break;
			}
		}else if(fiction==3){
			switch(atkIngIdx){
			case 0:
				startPy = 191;
				break;
			case 1:
				startPy = 232;
				break;
			case 2:
				startPy = 335;
				break;
			case 3:
				startPy = 365;
				break;
			}
		}else if(fiction==4){
			switch(atkIngIdx){
			case 0:
				startPy = 114;
				break;
			case 1:
				startPy = 185;
				break;
			case 2:
				startPy = 371;
				break;
			case 3:
				startPy = 405;
				break;
			}
		}else if(fiction==5){
			switch(atkIngIdx){
			case 0:
				startPy = 221;
				break;
			case 1:
				startPy = 323;
				break;
			case 2:
				startPy = 382;
				break;
			case 3:
				startPy = 418;
				break;
			}
		}else if(fiction==6){
			switch(atkIngIdx){
			case 0:
				startPy = 157;
				break;
			case 1:
				startPy = 219;
				break;
			case 2:
				startPy = 283;
				break;
			case 3:
				startPy = 373;
				break;
			}
		}
		return startPy;
	}
	
	/**
	 * 瞄准器
	 */
	public static void DrawCursor(Graphics g, int width,int height,int x,int y) {
		if(cursor == null) {
			cursor = ImgManager.getImageByName("/ui/part/cursor.png");
		}
		// cursor_mark cycles through 1..6 and then 0. Frames 0-2 draw cells 0-3 on the rectangle's
		// corners, and frames 3-6 draw cells 4-7 inset by 2 pixels, which makes the cursor pulse.
		if(cursor_mark < 6) cursor_mark ++;
		else cursor_mark = 0;
		if(cursor_mark < 3) {
			Drawer.drawRegion(g, cursor, 0, 0, cursor.getWidth()/8, cursor.getHeight(), x, y);
			Drawer.drawRegion(g, cursor, cursor.getWidth()/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+width-cursor.getWidth()/8, y);
			// Bottom corners are offset by the cell width rather than the height, so the eight
			// cells are expected to be square.
			Drawer.drawRegion(g, cursor, cursor.getWidth()*2/8, 0, cursor.getWidth()/8, cursor.getHeight(), x, y+height-cursor.getWidth()/8);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*3/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+width-cursor.getWidth()/8, y+height-cursor.getWidth()/8);
		}
		else if(cursor_mark >= 3 && cursor_mark <= 6) {
			Drawer.drawRegion(g, cursor, cursor.getWidth()*4/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+2, y+2);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*5/8, 0, cursor.getWidth()/8, cursor.getHeight(), x - 2 + width-cursor.getWidth()/8, y+2);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*6/8, 0, cursor.getWidth()/8, cursor.getHeight(), x+2, y - 2 + height-cursor.getWidth()/8);
			Drawer.drawRegion(g, cursor, cursor.getWidth()*7/8, 0, cursor.getWidth()/8, cursor.getHeight(), x - 2 + width-cursor.getWidth()/8, y - 2 + height-cursor.getWidth()/8);
		}
	}
	
	private void ResetOverCross(){
		firstBatchWaitTime=1;
		enemyBatchFile=null;
		lastParseBatchId=0;
		lastBatchId_scMode=0;
		crossOnOff=true;
	    tishi1="";
	    tishi2="";
	    tishi3="";
		// towerMaxLife must be set before this reset runs.
		towerLife=towerMaxLife;
		isSheHun=false;
		flagMark=0;
		isNewRecord=false;
		int i;
		// The slot arrays keep their length, and only their entries are cleared.
		for(i=0;i<propArr.length;i++){
			if(propArr[i]!=null){
				propArr[i]=null;
			}
		}
		for(i=0;i<taNuBomb.length;i++){
			if(taNuBomb[i] != null){
				taNuBomb[i] = null;
			}
		}
		for(i=0;i<roleBatArr.length;i++){
			roleBatArr[i]=null;
		}
		enemyArr.removeAllElements();
		bulletArr.removeAllElements();
		goldCoinArr.removeAllElements();
		demondArr.removeAllElements();
		baoYanBombArr.removeAllElements();
		dieFlashArr.removeAllElements();
		ResetDmdAndGdCoin();
		SpriteX.removeAllSpx();
	}
	
	private void PassCross(){
		// Progress advances only when the level just cleared is the furthest unlocked one, so
		// replaying earlier levels unlocks nothing.
		if(isGongce==false && needAtkCross==actualCross){
			needAtkCross++;
			CrossReset();
		}
	}
	
	public void CrossReset(){
		// Unlocks every level whose flat index (row*5+col) is at most needAtkCross. Example: 7
		// unlocks all of row 0 and columns 0-2 of row 1.
		for(int i=0;i<6;i++){
			for(int j=0;j<5;j++){
				int tempIdx = (i*5)+j;
				if(tempIdx<=needAtkCross){
					m_wTask[i][j]=1;
				}else{
					m_wTask[i][j]=0;
				}
			}
		}
	}
	
	private void GetRoleToBat_BingBiao(Role role){
		if(role.GetCanChoose()){
			int temp_bat_demond = role.getBatNeedDemond();
			// The copy is placed only when SubDemond returns true, and the template in allRole
			// stays unchanged.
			if(SubDemond(temp_bat_demond)==true){
				Role tempRole = Role.CopyRole(role);
				tempRole.setVisible(true);
				AddRoleToBatArr(tempRole);
			}else{
				tishi1="\u5269\u4f59\u5b9d\u77f3\u4e0d\u591f";
			}
		}else{
			// A role that cannot be chosen opens state 34 or 35 for ids 7 and 8, and nothing
			// happens for other ids.
			if(role.m_id==7){
				setGameState(34);
			}else if(role.m_id==8){
				setGameState(35);
			}
		}
	}
	
	private void RoleToBatArr(int chooseIdx){
		if(chooseIdx<0 || chooseIdx>7){
			log("chooseIdx :"+chooseIdx);
			return;
		}
		log("宝石数量_:"+demondNum);
		// Slots 0-3, 4-5 and 6-7 use different placement rules.
		switch(chooseIdx){
		case 0:
			GetRoleToBat_FrontFour(allRole[0]);
			break;
		case 1:
			GetRoleToBat_FrontFour(allRole[1]);
			break;
		case 2:
			GetRoleToBat_FrontFour(allRole[2]);
			break;
		case 3:
			GetRoleToBat_FrontFour(allRole[3]);
			break;
		case 4:
			GetRoleToBat_DianBao(allRole[4]);
			break;
		case 5:
			GetRoleToBat_DianBao(allRole[5]);
			break;
		case 6:
			GetRoleToBat_BingBiao(allRole[6]);
			break;
		case 7:
			GetRoleToBat_BingBiao(allRole[7]);
			break;
		}
		log("宝石数量_~~:"+demondNum);
	}
	private void RoleUpLev(){
		if(roleBatArr[atkIngIdx]!=null){
			roleBatArr[atkIngIdx].UpLev();
		}
	}
	private void RoleDel(){
		// Unlike RoleUpLev, this requires a role in the selected slot.
		roleBatArr[atkIngIdx].DelRole();
		DelBatRole();
	}
	
	/**
	 * 解析读档数据
	 */
 public boolean PraseReadStr(){
	 	boolean isOk = true;
		if(  GameScreen.data!=null && GameScreen.data[0]!=null && GameScreen.data[0].length()>0){
			log(GameScreen.data[0]);
			// A record without the leading '#' is skipped but still reported as loaded.
			if( GameScreen.data[0].charAt(0)!='#' ){
				isOk=true;
				return isOk;
			}
			// Fields split on '-' are read by index: 1 time, 2 needAtkCross, 3 thirty
			// '*'-separated level scores, 4 old_HeighestScore_sc, 5 six '*'-separated survival
			// scores, 6 isBuyBing, 7 isBuyBiao.
			int idx=1;
			int idx1;
		    String[] nowData = Split.split(GameScreen.data[0],"-");
		    if(nowData.length>6){
			    idx1=idx+1;
			    String time = nowData[idx];
			    log("读档:  此份存档存入时间:"+time);
			    idx=idx1+1;
			    needAtkCross = getInt(nowData[idx1]);
			    idx1=idx+1;
			    String[] score = Split.split(nowData[idx], "*");
			    for(int i=0;i<6;i++){
			    	for (int j = 0; j < 5; j++) {
			    		int tempIdx = (i*5)+j;
			    		m_taskScore[i][j]=getInt(score[tempIdx]);
			    	}
			    }
			    idx=idx1+1;
			    old_HeighestScore_sc = getInt(nowData[idx1]);
			    idx1=idx+1;
			    String[] sc_score = Split.split(nowData[idx], "*");
			    for(int i=0;i<6;i++){
			    	m_taskScore_sc[i]=getInt(sc_score[i]);
			    }
			    idx=idx1+1;
			    isBuyBing=getInt(nowData[idx1]);
			    idx1=idx+1;
			    isBuyBiao=getInt(nowData[idx]);
			    isOk=true;
		    }else{
		    	isOk=true;
		    }
		}else if( GameScreen.data!=null && ( GameScreen.data[0]==null||GameScreen.data[0].length()<=0 ) ){
			needAtkCross=0;
			isOk=true;
		}else{
			// False is returned only when GameScreen.data itself is null.
			isOk=false;
		}
		return isOk;
	}
	
	public static final void AddGameMusic(String path){
		if(!isNeedAddAudio){
		}
	}
	
	public static void DrawScoreLev(Graphics g,int lev,int x,int y){
		// Levels 0-3 map to cells 2, 1, 0 and 3 of jsb_ABCS. Other values draw nothing, and
		// jsb_ABCS must already be loaded.
		switch(lev){
		case 0:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()*2/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case 1:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case 2:
			Drawer.drawRegion(g, jsb_ABCS, 0, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		case 3:
			Drawer.drawRegion(g, jsb_ABCS, jsb_ABCS.getWidth()*3/4, 0, jsb_ABCS.getWidth()/4, jsb_ABCS.getHeight(), x, y);
			break;
		}
	}
	
	public static void DrawNum(Graphics g,int data,int x,int y,int img_mark){
		int proy=0;
		Image img=null;
		int num_w=8;//x
		int num_h=10;//y
		// An unknown img_mark leaves img null with the default 8x10 cell size.
		if(img_mark==0){
			if(num_yew==null){
				num_yew = ImgManager.getImageByName("/ui/com/num_yew.png");
			}
			num_w=18;//x
			num_h=23;//y
			img=num_yew;
		}else if(img_mark==1){
			if(jsb_num==null){
				jsb_num = ImgManager.getImageByName("/ui/jsb/jsb_num.png");
			}
			num_w=15;//x
			num_h=25;//y
			img=jsb_num;
		}else if(img_mark==2){
			if(dmd_gdc_num==null){
				dmd_gdc_num = ImgManager.getImageByName("/ui/com/dmd_gdc_num.png");
			}
			num_w=9;//x
			num_h=12;//y
			img=dmd_gdc_num;
		} 
		// Digits are drawn left to right starting one cell right of x. Example: data 305 gives len
		// 3 and drawNum {5,0,3}, so the cells for 3, 0 and 5 are drawn in that order. Only
		// non-negative data maps to valid digit cells.
		int i=x+num_w;//第一个数字
		int basic=10;
		int len=1;
		int dataTemp=data;
		while(dataTemp>=10){
			dataTemp/=basic;
			len++;
		}
		dataTemp=data;
		int[] drawNum = new int[len];
		for(int j=0;j<len;j++){
			int digit=(dataTemp)%basic;
			drawNum[j]=digit;
			dataTemp/=basic;
		}
		// digit images are ordered 1..9 then 0
		for(int j=0;j<len;j++){
			// Digit d uses cell d-1, and 0 uses the last cell (9), so the strip must hold exactly
			// ten cells of num_w each.
			int imgx=(drawNum[len-1-j]-1)*num_w;
			if(drawNum[len-1-j]==0){
				imgx=num_w*9;
			}
			Drawer.drawRegion(g, img, imgx, proy, num_w, num_h, i, y);
			i+=num_w;
		}
	}
	
	public static int GetScoreLev(int score){
		int x=0;
		
		if(gameMode==1){
			if(score>=8000){
				x=3;
			}else if(score>=7000 && score<8000){
				x=2;
			}else if(score>=5800 && score<7000){
				x=1;
			}else if(score>0 && score<5800){
				// A score of 0 or less stays at level 0.
				x=0;
			}
		}else if(gameMode==2){
			// Survival mode grades by lastBatchId_scMode and ignores the score argument.
			if(lastBatchId_scMode>=50){
				x=3;
			}else if(lastBatchId_scMode<50 && lastBatchId_scMode>=30){
				x=2;
			}else if(lastBatchId_scMode<30 && lastBatchId_scMode>=16){
				x=1;
			}else if(lastBatchId_scMode<16){
				x=0;
			}
		}
		return x;
	}
	
	public static void AddScore(int addScore){
		// Negative values are added, and only zero is skipped.
		if(addScore==0){
			return;
		}
		new_score+=addScore;
	}
	private void OverCalcScore(){
		if(gameMode==1){
			// The kill bonus is always added, and the remaining bonuses only on a clear. Example:
			// 10 kills, tower 5, gold 20 and 3 gems give 300+50+40+90 = 480.
			new_score+=(killEnemyCnt*30);
			if(isGuoguan){
				if(towerLife>0){
					AddScore(towerLife*10);
				}
				if(goldCoinNum>0){
					AddScore(goldCoinNum*2);
				}
				if(demondNum>0){
					AddScore(demondNum*30);
				}
			}
		}else if(gameMode==2){
			// bigTaskNo is 1-based and must be 1..6 to index m_taskScore_sc.
			if(new_score_sc>m_taskScore_sc[bigTaskNo-1]){
				m_taskScore_sc[bigTaskNo-1]=new_score_sc;
				isNewRecord=true;
			}
		}
	}
}
