package com.valsaren.game.logic;

import com.valsaren.game.Sprite.AnimalPlay;
import com.valsaren.game.Sprite.Bullet;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Prop;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.SpriteX;
import com.valsaren.game.Sprite.TNBomb;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.lVector;
import com.valsaren.game.midlet.GameScreen;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GEngine implements IConstance{


	private void BaoyanBombAniUpdate() {
		for(int i = 0;i < baoYanBombArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) baoYanBombArr.elementAt(i);
			if(tmpAni != null){
				tmpAni.update();
			}
			// Finished animations are dropped from both the sprite list and the array.
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				baoYanBombArr.removeElementAt(i);
			}
		}
	}
	/*
	 * 黄金金币动画
	 */
	private void GoldCoinUpdate() {
		for(int i = 0;i < goldCoinArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) goldCoinArr.elementAt(i);
			if(tmpAni != null){
				tmpAni.update();
			}
			if(!tmpAni.islive){
				SpriteX.removeSingleSpx(tmpAni.spFlash);
				goldCoinArr.removeElementAt(i);
			}
		}
	}
	//子弹更新
	private void BulletUpdate() {
		for(int i = 0;i < bulletArr.size();i++){
			Bullet bult = (Bullet) bulletArr.elementAt(i);
			if(bult != null){
				// Dead bullets are removed from the sprite list and from bulletArr. Live ones
				// update, and fireballs (id 3) also apply explosion damage.
				if(!bult.GetBltIsLive()){
					SpriteX.removeSingleSpx(bult);
					bulletArr.removeElementAt(i);
				}else{
					bult.update();
					if(bult.m_id == 3){//道具:火球
						FireBuletDo(bult);///火球
					}
				}
			}
		}
	}
	//------------------------------------------------------------------------------------
	
	private int GetFireHxAtkForce() {
		return 0;
	}
	
	private void FireBuletDo(Bullet bult) {
		// Fireball damage comes only from its explosion, once the bullet itself is no longer
		// visible.
		if(!bult.isVisible()){
			if(bult.exp != null){
				for(int i = 0;i < enemyArr.size();i++){
					EnemyNpc enemy = (EnemyNpc) enemyArr.elementAt(i);
					// Enemies already at zero life are skipped, so DoDie runs only once, when life
					// first drops to zero or below.
					if(enemy.m_life > 0){
						if(bult.exp.collidesWith(enemy)){
							// Damage is applied only on explosion frames divisible by 3, so a
							// lasting explosion hits an enemy on frames 0, 3, 6 and so on.
							if(bult.exp.getFrame()%3==0){
								enemy.m_life = enemy.m_life - bult.atkForce;
								if(enemy.m_life <= 0){
									enemy.DoDie();
								}
							}
						}
					}
				}
			}
		}
	}
	//敌人冷冻计时，或在未到达攻击位置时自动移动
	private void EnemyAtuoMove() {
		// While frozen, no enemy moves or updates. The freeze ends after 100 calls, and 100 still
		// fits in the byte timer.
		if(isRelive){
			if(timer_relive<100){
				timer_relive++;
				tishi2 = "敌人被冷冻...";
			}else{
				timer_relive = 0;
				isRelive = false;
			}
		}else{
			for(int i = 0;i < enemyArr.size();i++){
				EnemyNpc enemy = (EnemyNpc) enemyArr.elementAt(i);
				if(!enemy.isArrivedAtkPos){
					// Enemies not yet at their attack position jitter by -2..2 on y. The checks
					// below snap y back into the band 230..480.
					int dy_radom = GEngine.randomInt(-2, 2);
					enemy.y += dy_radom;
					if(enemy.y+dy_radom>480){
						enemy.y = 480;
					}
					if(enemy.y+dy_radom-50<180){
						enemy.y = 230;
					}
					enemy.autoMove();
				}
				enemy.update();
			}
		}
	}
	
	//------------------------------------------------------------------------------------
	private void DoBaseMenuState() {
		
	}
	
	private void DoSubMenuState() {
		
	}
	

	public static int randomInt(int start, int end) {
		// An empty or reversed range returns start without touching the generator.
		if (start >= end) {
			return start;
		}
		// The generator is created on first use and seeded with the current time.
		if (random == null) {
			final long i = System.currentTimeMillis();
			random = new Random();
			random.setSeed(i);
		}
		int i = random.nextInt() & 0x7FFFFFFF;
		if (i < 0) {
			i = -i;
		}
		// Maps a non-negative random int onto the inclusive range start..end. For randomInt(-2, 2)
		// the span is 5, so i % 5 gives 0..4 and adding -2 gives -2..2.
		return i % (end - start + 1) + start;
	}


	public void update(){
		// A collection is requested on every update, before the state is handled.
		System.gc();
		switch (game_state) {
		case 29:
			DoShangCheng();
			break;
		case 17:
			DoSenceLoadState();
			break;
		case 18:
			DoChooseBuyCoin();
			break;
		case 22:
			DoPaymentWait();
			break;
		case 23:
			DoSmallCrossState();
			break;
		case 24:
			DoBigCrossState();
			break;
		case 31:
			DoYbChangeBs();
			break;
		case 32:
			DoYbChangeSJK();
			break;	
		case 30:
			DoPassCross();
			break;
		case 34:
			DoBuyBing();
			break;
		case 35:
			DoBuyBiao();
			break;
		case 33:
			DoRelive();
			break;
		// The attack menu, upgrade/delete prompt and attack states also run DoMoveState, so the
		// field keeps moving under them.
		case 26:							//选择攻击方式菜单
			DoChooseToAtkMenu();
			DoMoveState();
			break;
		case 27://是否删除或者升级
			DoUplevOrDel();
			DoMoveState();
			break;
		case 28:
			DoTipQuit();
			break;
		case 3:
			DoChooseAtking();
			DoMoveState();
			break;
		case 10:
			// In state 10, pressing key code 16384 switches the screen to state 2. Other unlisted
			// states do nothing here.
			if(GameScreen.isKeyPressed(16384)){
				GameScreen.instance.setState((byte) 2);
			}
			break;
		
		}
	}


	public static boolean partRepaint = false;//是否局部刷新
	public static int part_rect_x , part_rect_y , part_rect_width ,part_rect_height;//局部刷新区域
	public static void SetPartRepaintRect(int x,int y,int w,int h){
		// Marks that only the given rectangle needs repainting.
		partRepaint = true;
		part_rect_x = x;
		part_rect_y = y;
		part_rect_width = w;
		part_rect_height = h;
	}

	private void DrawBg(Graphics g){
	}
	
	public static Image kulou;
	public static Image xiegang;
	private void DrawSenceLoad(Graphics g) {
		g.setColor(0xc7a774);
		g.fillRect(0, 0, 640, 526);
		if(isGongce){
			g.setColor(Drawer.COLOR_RED);
			g.setFont(Drawer.font_Big);
			g.drawString("公测版--VER:1.0.0.2", 320, 20, Graphics.BASELINE|Graphics.HCENTER);
		}
		g.setColor(0x1c1c1c);
		g.setFont(Drawer.deffont);
		g.drawString("场景加载中, 请稍候...", 320, 436, Graphics.BASELINE|Graphics.HCENTER);
		// A new tip is picked on every draw, so the tip may change between repaints. load_tishi
		// must hold at least one entry: with an empty array randomInt(0, -1) returns 0 and
		// indexing fails.
		int idx = randomInt(0, load_tishi.length-1);
		g.drawString("小技巧提示：", 320, 233, Graphics.BASELINE|Graphics.HCENTER);
		g.drawString(load_tishi[idx], 320, 263, Graphics.BASELINE|Graphics.HCENTER);
		g.setColor(Drawer.COLOR_WHITE);
	}
	
	public static String[] load_tishi;

	public static byte gameMode = 1;	
	public static boolean isGuangDongVer = true;
	public static boolean isGongce = false;
	public static int new_score_sc=0;
	private void DrawPassCross(Graphics g){
		int start_x = 70, start_y = 180;
		g.drawImage(jsb_title, 220, 145, Graphics.TOP | Graphics.LEFT);		
		g.drawImage(left_disp, start_x, start_y, Graphics.TOP | Graphics.LEFT);
		int right_startX = start_x+188;
		int right_startY = start_y;
		g.drawImage(right_disp, right_startX, right_startY, Graphics.TOP|Graphics.LEFT);
		//lev
		DrawScoreLev(g, score_lev, 120, 230);
		g.drawImage(jsb_enemy, 293, 220, Graphics.TOP|Graphics.LEFT);			
		DrawNum(g, killEnemyCnt, 423, 223,1);	
		g.drawImage(jsb_score, 293, 275, Graphics.TOP|Graphics.LEFT);			
		
		if(gameMode == 1){
			DrawNum(g, new_score, 423, 275,1);
		}else if(gameMode == 2){
			DrawNum(g, new_score_sc, 423, 275,1);
		}
		if(gameMode == 1){
			// The fail image is shown when the tower is destroyed or tipQuit is 0. Result images
			// are loaded on first use and then reused.
			if(towerLife <= 0 || tipQuit==0){
				if(fail == null){
					fail =  ImgManager.getImageByName("/ui/com/fail.png");
				}
				g.drawImage(fail, 488, 140, Graphics.TOP | Graphics.LEFT);
			}else{
				if(success == null){
					success =  ImgManager.getImageByName("/ui/com/success.png");
				}
				g.drawImage(success, 488, 140, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		if(isNewRecord){
			if(newRecord == null){
				newRecord =  ImgManager.getImageByName("/ui/com/newRecord.png");
			}
			// newRecord holds two frames side by side. Drawing alternates halves on each call, so
			// the badge blinks.
			if(!recordTimer){
				recordTimer = true;
				Drawer.drawRegion(g, newRecord, 0, 0, newRecord.getWidth()/2,newRecord.getHeight(), 198, right_startY);				
			}else{
				Drawer.drawRegion(g, newRecord, newRecord.getWidth()/2, 0, newRecord.getWidth()/2,newRecord.getHeight(), 198, right_startY);				
				recordTimer = false;
			}
		}		
	}

	private void DrawTipBuyYB(Graphics g) {
		int startPx = 250, startPy =170;
		g.drawImage(left_disp, startPx, startPy, Graphics.TOP | Graphics.LEFT);
		if(isGuangDongVer){
			// Each button image holds a normal left half and a highlighted right half. The
			// selected one is redrawn with its right half on top.
			Drawer.drawRegion(g, rmb_10, 0,0, rmb_10.getWidth()/2,rmb_10.getHeight(), 285, 190);
			Drawer.drawRegion(g, rmb_5, 0,0, rmb_5.getWidth()/2,rmb_5.getHeight(), 285, 225);
			Drawer.drawRegion(g, jf_50, 0,0, jf_50.getWidth()/2,jf_50.getHeight(), 285, 260);					
			if(RMB_chs==0){
				Drawer.drawRegion(g, rmb_10, rmb_10.getWidth()/2,0, rmb_10.getWidth()/2,rmb_10.getHeight(), 285, 190);
			}else if(RMB_chs==1){
				Drawer.drawRegion(g, rmb_5, rmb_5.getWidth()/2,0, rmb_5.getWidth()/2,rmb_5.getHeight(), 285, 225);
			}else if(RMB_chs==2){
				Drawer.drawRegion(g, jf_50, jf_50.getWidth()/2,0, jf_50.getWidth()/2,jf_50.getHeight(), 285, 260);	
			}
		}
		Drawer.drawRegion(g, uplev, 0,0, uplev.getWidth()/2,uplev.getHeight(), 280, 295);
		Drawer.drawRegion(g, delRole, 0,0, delRole.getWidth()/2,delRole.getHeight(), 370, 295);				
		
		//UP_LEV
		if(tipBuyYb==0){
			Drawer.drawRegion(g, uplev, uplev.getWidth()/2,0, uplev.getWidth()/2,uplev.getHeight(), 280, 295);
		}else if(tipBuyYb==1){
			Drawer.drawRegion(g, delRole, delRole.getWidth()/2,0, delRole.getWidth()/2,delRole.getHeight(), 370, 295);
		}
		
		
	}
	public void DrawRoleArr(Graphics g) {
		if(roleBatArr == null){
			return;
		}
		for (int i = 0; i < roleBatArr.length; i++) {
			if(roleBatArr[i]!= null){
				// drawExpTimer cycles 5..0 and is stepped once per role drawn, not once per frame.
				// At 2, 1 and 0 the icon is lifted 2 px, which makes it bob.
				if(drawExpTimer>0){
					drawExpTimer--;
				}else{
					drawExpTimer=5;
				}
				if(drawExpTimer<3){
					exptimerOnOff = false;
				}else{
					exptimerOnOff = true;
				}
				if(roleBatArr[i].m_id == 1){
					if(roleBatArr[i].changeExp){
						int x = roleBatArr[i].x+10;
						int y = roleBatArr[i].y-100;
							if(!exptimerOnOff){
								y-=2;
							}
						// Role id 1 with changeExp shows the right half of exp; role id 4 with
						// chongExp shows the left half.
						Drawer.drawRegion(g, exp, exp.getWidth()/2,0, exp.getWidth()/2,exp.getHeight(), x, y);
					}
				}
				if(roleBatArr[i].m_id == 4){
					if(roleBatArr[i].chongExp){
						int x = roleBatArr[i].x+10;
						int y = roleBatArr[i].y-100;
						if(!exptimerOnOff){
							y-=2;
						}
						Drawer.drawRegion(g, exp, 0,0, exp.getWidth()/2,exp.getHeight(), x, y);
					}
				}
				roleBatArr[i].paint(g);
			}
		}
	}
	
	private void swapElements(Object[] arr,int pos1,int pos2){
		Object temp = arr[pos1];
		arr[pos1] = arr[pos2];
		arr[pos2] = temp;
	}
	
	public void DrawEnemyArr(Graphics g) {
		if(enemyArr== null){
			return;
		}
		// Sorting works on the array returned by toArray, ordering enemies by y so that lower ones
		// are painted over higher ones.
		Object[] enemyTempArr = enemyArr.toArray();
		for(int i = 0;i < enemyTempArr.length-1;i++){
			EnemyNpc enemy1 = (EnemyNpc) enemyTempArr[i];
			for(int j = i+1;j < enemyTempArr.length;j++){
				EnemyNpc enemy2 = (EnemyNpc)enemyTempArr[j];
				if(enemy1.getY() > enemy2.getY()){
					swapElements(enemyTempArr, i, j);
				}
			}
		}
		for(int i = 0;i < enemyTempArr.length;i++){
			EnemyNpc enemy = (EnemyNpc)enemyTempArr[i];
			if(enemy!= null){
				enemy.paint(g);
			}
		}
	}
	
	public Image prop0;
	public Image item_bg;
	public Image item_fr;
	public Image color_num;
	public Image exp;
	public static int[] m_prop_Free=new int[5];
	public void DrawPropMenu(Graphics g){
		int start_X = 270, start_Y = 0, x, y;
		int i = start_X + 45;
		int icon_start_y = start_Y + 9;
		g.drawImage(item_bg, start_X, start_Y, Graphics.TOP | Graphics.LEFT);
		g.drawImage(color_num, 311, 42, Graphics.TOP | Graphics.LEFT);
		if(gameMode == 1){
			g.drawImage(kulou, 490, 104, Graphics.TOP | Graphics.LEFT);
			// A single-digit batch id is drawn further right, at 530 instead of 512.
			if(lastParseBatchId/10==0){
				DrawNum(g, lastParseBatchId,530, 112,0);
			}else{
				DrawNum(g, lastParseBatchId,512, 112,0);
			}
			
			g.drawImage(xiegang, 567, 112, Graphics.TOP | Graphics.LEFT);
			DrawNum(g, 20,565, 112,0);
		}else{
			g.drawImage(kulou, 490, 104, Graphics.TOP | Graphics.LEFT);
			DrawNum(g, killEnemyCnt,512, 112,0);		
		}
		for (int i1 = 0; i1 < propArr.length; i1++) {
			if (propArr[i1] != null) {
				// Slots are spaced by the icon width plus 7 px, starting one slot to the right of
				// x 315. With a 40 px icon, slot 0 sits at x 362.
				x = ((i1 + 1) * (prop0.getWidth() + 7)) + i;
				y = icon_start_y;
				int curColderVal = 0;
				int maxColderVal = 0;
				if (propArr[i1].coldOver == false) {
					curColderVal = propArr[i1].timer_cold;
					// The cooldown maximum is coldTime * 10. It is used only while the prop is
					// still cooling.
					maxColderVal = propArr[i1].coldTime * 10;
				}else{
					curColderVal = 0;
					maxColderVal = 0;
				}
				switch (i1) {
				case 0:
					if (m_prop_Free[0] > 0) {
						DrawNum(g, m_prop_Free[0], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 1:
					if (m_prop_Free[1] > 0) {
						DrawNum(g, m_prop_Free[1], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 2:
					if (m_prop_Free[2] > 0) {
						DrawNum(g, m_prop_Free[2], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 3:
					if (m_prop_Free[3] > 0) {
						DrawNum(g, m_prop_Free[3], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				case 4:
					if (m_prop_Free[4] > 0) {
						DrawNum(g, m_prop_Free[4], x+4, 19,2);
					}
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				// Slots 6 and 7 show only a cooldown bar, with no free count.
				case 6:
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
					case 7:
					if(propArr[i1].coldOver == false){
						DrawColdSlider(g, x, y, maxColderVal, curColderVal);
					}
					break;
				}
			}
		}
	}
	
	private void DrawColdSlider(Graphics g,int x,int y,int max,int cur) {
		int colderWid = item_fr.getWidth();
		int colderHei = item_fr.getHeight();
		// Nothing is drawn when cur is zero.
		if(cur>0){
			// The filled width shrinks as cur rises. With max 50, cur 20 and a 40 px frame, w =
			// 30*40/50 = 24.
			int w = ((max-cur) *colderWid)/max;
			Drawer.drawRegion(g, item_fr, 0, 0, w, colderHei, x,y);
		}
	}


	public void DrawDieFlash(Graphics g) {
			for(int i = 0;i < dieFlashArr.size();i++){
				AnimalPlay tmpAni = (AnimalPlay) dieFlashArr.elementAt(i);
				if(tmpAni != null){
					if(tmpAni.islive){
						tmpAni.paint(g);
					}
				}
			}
	}

	public void DrawDemond(Graphics g) {
		for(int i = 0;i < demondArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) demondArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
}
	public void DrawBaoyanBombAni(Graphics g) {
		for(int i = 0;i < baoYanBombArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) baoYanBombArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
	}
	public void DrawGoldCoin(Graphics g) {
		for(int i = 0;i < goldCoinArr.size();i++){
			AnimalPlay tmpAni = (AnimalPlay) goldCoinArr.elementAt(i);
			if(tmpAni != null){
				if(tmpAni.islive){
					tmpAni.paint(g);
				}
			}
		}
	}

	public void DrawBulletArr(Graphics g) {
		for(int i = 0;i < bulletArr.size();i++){
			Bullet bult = (Bullet) bulletArr.elementAt(i);
			if(bult != null){
				bult.paint(g);
			}
		}
	}
	
	public void DrawTNBomb(Graphics g) {
		for(int i = 0;i < taNuBomb.length;i++){
			if(taNuBomb[i]!= null){
				taNuBomb[i].paint(g);
			}
		}
	}
	
	/**
	 * Drawing order sets layering. Enemies come first, then bombs, bullets, roles and effects,
	 * with explosion animations on top.
	 */
	private void DrawCom(Graphics g) {
		DrawPropMenu(g);
		DrawYbJbBs(g);
		DrawTowerLife(g);
		DrawEnemyArr(g);
		DrawTNBomb(g);
		DrawBulletArr(g);
		DrawChooseAtking(g);
		DrawRoleArr(g);
		DrawDemond(g);
		DrawGoldCoin(g);
		DrawDieFlash(g);
		DrawBaoyanBombAni(g);
	}
	public static Role[] roleBatArr;
	public static lVector enemyArr;
	public static lVector bulletArr;
	public static lVector goldCoinArr;
	public static lVector demondArr;
	public static lVector dieFlashArr;
	public static lVector baoYanBombArr;
	public static Prop[] propArr;
	public static int towerLife;
	public static TNBomb[] taNuBomb;
	//--------------------------------------------各状态值----------------------------------------
	public static int game_state = 3;


	public static int score_lev = 0;
	public static int new_score=0;
	public static int killEnemyCnt = 0;
	private static Random random;
	//----------------------------积分系统-------------------------------------	
	public static Image right_disp ;
	public static Image left_disp;
	public Image jsb_title; 			
	public Image jsb_score;			
	public Image jsb_enemy;    
	public Image uplev;
	public Image delRole;
	private byte drawExpTimer = 5; 			
	private boolean exptimerOnOff = false;  		
	public Image fail;
	public Image success;		
	public Image newRecord;
	private boolean isNewRecord = false;
	public int lastParseBatchId = 0;
	public Image rmb_10;
	public Image rmb_5;
	public Image jf_50;	
	public static String tishi2;
	
	private int tipQuit = 3;
	private int tipBuyYb = 0;//0:升级,1:删除
	public int RMB_chs = 0;//0:rmb_10,1:rmb_5,2:jf_50
	private boolean isRelive = false;
	private byte timer_relive = 0;
	private boolean recordTimer = false;
}
