package com.valsaren.game.logic;

import com.valsaren.game.Sprite.Role;
import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.jme.lib.main.CommonMain;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds shared game state (currency, tower life, task numbers and scores), UI images and the
 * game-state switch.
 */
public class GEngine implements IConstance
{	
	public BigCross bigCross =  new BigCross(this);
	public SmallCross smallCross = new SmallCross(this);
	//界面绘图
	public static Image cursor,num_yew,boss_mark;
	public Image com_bg,jt_left;
	public Image up_lev,del_role;
	public Image com_headBg;
	public Image color_num, item_bg, item_fr;
	public Image douzhi, shensu;
	public Image item_name_bg, item_title;
	public Image itemBg_left, itemBg_middle, itemBg_right;
	public Image itemDisp_bottom, itemDisp_middle, itemDisp_top;
	public Image press1_buy;
	public Image sc_1, sc_2, sc_3, sc_4, sc_5, sc_6, sc_7, sc_8, sc_9, sc_10, sc_11;
	private static Split split;
	
	//大关卡资源
	public static Image cross_bg,cross_lock,cross_hd,left_disp;
	public static Image right_disp,small_disp_down;
	
	public static ExcelRead enemyBatchFile;
	public static String tishi1;
	
	public static int goldCoinNum = 0;
	public static int demondNum = 20;
	public static int[] m_taskScore_sc = new int[6];
	public static int new_score_sc = 0;
	public static int m_taskScore[][];
	public static int new_score = 0;
	public static int score_lev = 0;
	public static int game_state = 3;
	
	public static int bigTaskNo;
	public static int smallTaskNo;
	
	public Image prop0;
	public Image atk_spd;
	public Image blue_demond, red_demond;
	public Image chs_hx_back;
	public Image chs_hx_title, chs_lock, chs_star;
	public Image restart, out, contin,uplev,delRole;	
	public Image tower_life_bg, tower_life, tower_life_fr, exp;
	public static int towerMaxLife;
	public static int towerLife;
	private static String notice_task_Content;
	private int yb_relive = 0;
	private int buy_bing = 0;
	private int buy_biao = 0;
	private int notice_task_ClipX = 380;
	private int notice_task_ClipY = 305;
	private int notice_task_ClipW = 220;
	private int notice_task_ClipH = 40;
	private int notice_task_X = 580;
	private int notice_task_Y = 305;
	
	// BTN
	public Image btn_bao, btn_biao, btn_bing, btn_chong;
	public Image btn_dian, btn_gong, btn_huo, btn_shi;
	public Image ygq, jt, tishiBg;
	public static Image kulou, xiegang;
	// 关卡部分闯关完成
	public static Image jsb_ABCS, jsb_num;
	public Image jsb_enemy, jsb_score, jsb_title;
	// 兵种头像
	public static Image head_bao, head_biao, head_bing, head_chong,
			head_dian, head_gong, head_huo, head_shi;
	public static Image big_1, big_2, big_3, big_4, big_5, big_6;
	public Image rmb_5, rmb_10, jf_50;
	// 整个游戏内的公用图标icon
	public Image demond_bg, goldCoin_bg, yuanBao_bg, navbar;
	public static Image dmd_gdc_num;
	public static byte gameMode = 1;
	private boolean isNewRecord = false;
	private int actualCross= 0; //单关卡实际模式下的关卡号
	private int tipQuit = 3;
	private int tipBuyYb = 0;
	private int yb_bs_mark = 0;
	private int yb_sjk_mark = 0;
	
	private void DrawTaskNotice(Graphics g )
	{
		// The returned x is stored back, so each call advances the scroll by one step.
		notice_task_X = drawScrollBar2(g, notice_task_ClipX, notice_task_ClipY, notice_task_ClipW,
				notice_task_ClipH, notice_task_Content, notice_task_X,
				notice_task_Y);
	}
	
	/**
	 * Draws one frame of text scrolling leftwards inside the given clip and returns the x to pass
	 * in next frame. Text width is estimated at 10 px per character, so a 20-character string
	 * counts as 200 px wide.
	 */
	public int drawScrollBar2(Graphics gra, int clipX, int clipY,
			int clipWidth, int clipHeight, String str, int x, int y) {
		int nWidth = str.length() * 10;
		int nSpeed = 3;
		int clipXSrc = gra.getClipX();
		int clipYSrc = gra.getClipY();
		int clipWidthSrc = gra.getClipWidth();
		int clipHeightSrc = gra.getClipHeight();

		// The caller's clip is saved first and restored after drawing, so the text is cut to the
		// box without affecting later drawing.
		gra.setClip(clipX, clipY, clipWidth, clipHeight);

		gra.setFont(Drawer.deffont);
		gra.setColor(0xffffff);
		gra.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
		gra.setColor(Drawer.COLOR_WHITE);
		gra.setFont(Drawer.deffont);
		gra.setClip(clipXSrc, clipYSrc, clipWidthSrc, clipHeightSrc);

		// Moves 3 px left per call until the text has fully left the box, then restarts from the
		// box's middle. With clipX 380, width 220 and 20 characters, x falls to 180 and then
		// resets to 490.
		x = (x > clipX - nWidth) ? x - nSpeed : (clipX + clipWidth / 2);

		return x; //返回新位置坐标
	}
	
	private void paintMainMenu(Graphics g) {
	}
	
	private void paintSubMenu(Graphics g) {
	}
	
	public static GameMap gm;
	
	/**
	 * Replaces any previous map; drawMap draws nothing while gm is null.
	 */
	public static void creatMap(int _name_id) {
		GameMap map = new GameMap(_name_id);
		gm = map;
	}
	
	public static void startFlash(byte type) {

	}
	
	/**
	 * States outside 0..50 become 0. Some states reset their own counters before game_state is
	 * set, and the new state is stored even when a case breaks early.
	 */
	public void setGameState(int _state) {
		if (_state < 0 || _state > 50) {
			_state = 0;
		}
		switch (_state) {
		case 23: {
			smallCross.OnInit();
		}
			break;
		case 24: {
			bigCross.OnInit();
		}
			break;

		case 30:
		{
			OverCalcScore();
			// Mode 2 saves the highest of the six m_taskScore_sc entries. The inner break leaves
			// the switch, so the mode 1 block never runs for it.
			if (gameMode == 2)
			{
				score_lev = GetScoreLev(new_score_sc);
				
				int maxScore = m_taskScore_sc[0];
				for (int i = 1; i < m_taskScore_sc.length; i++) {
					if (maxScore < m_taskScore_sc[i]) {
						maxScore = m_taskScore_sc[i];
					}
				}
				//这里存储积分！
				CommonMain.doMarkSave(String.valueOf(maxScore));
				SaveGame();
				break;
			}
			if (gameMode == 1)
			{
				score_lev = GetScoreLev(new_score);
				
				// The cross only counts as passed when the tower still has life and tipQuit is not
				// 0.
				if (towerLife > 0 && tipQuit != 0) {
					PassCross();
					SaveGame();

				}

				for (int i = 0; i < 6; i++) {
					for (int j = 0; j < 5; j++) {
						// Crosses are numbered 5 per big cross, so [i][j] matches actualCross when
						// i*5+j equals it. For example, [1][2] is 7.
						int tempIdx = i * 5 + j;
						if( tempIdx == actualCross )
						{
							// Only a strictly higher score replaces the record, and only then is
							// isNewRecord set.
							if(m_taskScore[i][j] < new_score )
							{
								isNewRecord = true;
								m_taskScore[i][j] = new_score;
								SaveGame();
							}
						}
					}
				}
			}
			break;
		}
		case 31:
			yb_bs_mark = 0;
			break;
		case 32:
			yb_sjk_mark = 0;
			break;
		case 33:
			yb_relive = 0;
			break;
		case 34:
			buy_bing = 0;
			break;
		case 35:
			buy_biao = 0;
			break;

		case 28:
			tipQuit = 1;
			break;
		case 18:
			tipBuyYb = 0;
			break;
		}

		game_state = _state;
	}

	public static void drawMap(Graphics g) {
		if (gm != null) {
			gm.paint(g);
		}
	}

	/**
	 * Draws at the top-left corner and restores the caller's colour afterwards.
	 */
	public static void paintError(Graphics g, String error) {
		int c = g.getColor();
		g.setColor(0xFFFFFF);

		g.drawString(error, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.setColor(c);

	}
	
	/**
	 * A null or empty delimiter falls back to "*".
	 */
	public static String[] split(String str, String str2) {
		if (str2 == null || str2.length() <= 0)
			str2 = "*";
		return Split.split(str, str2);
	}
	
	/**
	 * Null entries stay 0. A single unparsable entry, or one outside -128..127, makes the whole
	 * result null rather than partial.
	 */
	public static byte[] getBytesForStrings(String[] str) {
		if (str == null) {
			return null;
		}
		byte[] tmp = new byte[str.length];

		try {
			for (int i = 0; i < tmp.length; i++) {
				if (str[i] != null)
					tmp[i] = Byte.parseByte(str[i]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return tmp;
	}
	
	/**
	 * Null entries stay 0. A single unparsable or out-of-range entry makes the whole result null.
	 */
	public static int[] getIntsForStrings(String[] str) {
		if (str == null) {
			return null;
		}
		int[] tmp = new int[str.length];

		try {
			for (int i = 0; i < tmp.length; i++) {
				if (str[i] != null)
					tmp[i] = Integer.parseInt(str[i]);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return tmp;
	}
	
	public void free() 
	{

	}
	
	public static void log(String str) {
		System.out.println(str);
	}
	
	public static void log(int str) {
		System.out.println(str);

	}
	
	public static void gc() {
		System.gc();
	}
	
	public void readRmsData(String data) {

	}
	
	/**
	 * Always returns true; the outcome of readScript is not checked.
	 */
	public static boolean LoadRoleScript() {

		Role.roleBaseVal = new ExcelRead();
		Role.roleBaseVal.readScript(120, true);

		Role.roleUpLevAddVal = new ExcelRead();
		Role.roleUpLevAddVal.readScript(121, true);

		return true;
	}
	
	/**
	 * Each call replaces enemyBatchFile with a newly read batch and always returns true.
	 */
	public static boolean LoadEnemyNpcBatch(int batchNo) {

		enemyBatchFile = new ExcelRead();
		enemyBatchFile.readScript(batchNo, true);

		return true;

	}
	
	/**
	 * Slots 1 to 6 are 53 px apart, starting at 190; slot 4 gives 349. Any other value is logged
	 * and treated like slot 6.
	 */
	private int PosParse(int pos) {
		int retPos = 200;
		if (pos >= 1 && pos <= 6) {
			switch (pos) {
			case 1:
				retPos = 190;
				break;
			case 2:
				retPos = 243;
				break;
			case 3:
				retPos = 296;
				break;
			case 4:
				retPos = 349;
				break;
			case 5:
				retPos = 402;
				break;
			case 6:
				retPos = 455;
				break;
			}
		} else {
			log("pos地址传入错误");
			retPos = 455;
		}
		return retPos;

	}
	
	private void LoadImg() {
		tower_life = ImgManager.getImageByName("/ui/com/tower_life.png");
		tower_life_bg = ImgManager.getImageByName("/ui/com/tower_life_bg.png");
		tower_life_fr = ImgManager.getImageByName("/ui/com/tower_life_fr.png");
	
		color_num = ImgManager.getImageByName("/ui/com/color_num.png");
		item_bg = ImgManager.getImageByName("/ui/com/item_bg.png");
		item_fr = ImgManager.getImageByName("/ui/com/item_fr.png");

		douzhi = ImgManager.getImageByName("/ui/com/douzhi.png");
		shensu = ImgManager.getImageByName("/ui/com/shensu.png");

		num_yew = ImgManager.getImageByName("/ui/com/num_yew.png");
		boss_mark = ImgManager.getImageByName("/ui/com/boss_mark.png");

		cursor = ImgManager.getImageByName("/ui/part/cursor.png");
		up_lev = ImgManager.getImageByName("/ui/part/up_lev.png");
		del_role = ImgManager.getImageByName("/ui/part/del_role.png");

		com_bg = ImgManager.getImageByName("/ui/part/com_bg.png");
		jt_left = ImgManager.getImageByName("/ui/part/jt_left.png");
		del_role = ImgManager.getImageByName("/ui/part/del_role.png");
		com_headBg = ImgManager.getImageByName("/ui/part/com_headBg.png");

		item_name_bg = ImgManager.getImageByName("/ui/sc_menu/item_name_bg.png");
		item_title = ImgManager.getImageByName("/ui/sc_menu/item_title.png");
		itemBg_left = ImgManager.getImageByName("/ui/sc_menu/itemBg_left.png");
		itemBg_middle = ImgManager
				.getImageByName("/ui/sc_menu/itemBg_middle.png");
		itemBg_right = ImgManager.getImageByName("/ui/sc_menu/itemBg_right.png");
		itemDisp_bottom = ImgManager
				.getImageByName("/ui/sc_menu/itemDisp_bottom.jpg");
		itemDisp_middle = ImgManager
				.getImageByName("/ui/sc_menu/itemDisp_middle.jpg");
		itemDisp_top = ImgManager.getImageByName("/ui/sc_menu/itemDisp_top.jpg");

		press1_buy = ImgManager.getImageByName("/ui/sc_menu/press1_buy.png");

		cross_bg = ImgManager.getImageByName("/ui/part/big_cross_bg.jpg");
		cross_lock = ImgManager.getImageByName("/ui/part/lock.png");
		cross_hd = ImgManager.getImageByName("/ui/part/head_bg.jpg");

		left_disp = ImgManager.getImageByName("/ui/part/left_disp.png");
		right_disp = ImgManager.getImageByName("/ui/part/right_disp.png");
		small_disp_down = ImgManager.getImageByName("/ui/part/small_disp_down.png");

		atk_spd = ImgManager.getImageByName("/ui/chs_hx_menu/atk_spd.png");
		blue_demond = ImgManager.getImageByName("/ui/chs_hx_menu/blue_demond.png");
		chs_hx_back = ImgManager.getImageByName("/ui/chs_hx_menu/chs_hx_back.png");

		chs_hx_title = ImgManager.getImageByName("/ui/chs_hx_menu/chs_hx_title.png");
		chs_lock = ImgManager.getImageByName("/ui/chs_hx_menu/chs_lock.png");
		chs_star = ImgManager.getImageByName("/ui/chs_hx_menu/chs_star.png");
		red_demond = ImgManager.getImageByName("/ui/chs_hx_menu/red_demond.png");

		btn_bao = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_bao.jpg");
		btn_biao = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_biao.jpg");
		btn_bing = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_bing.jpg");
		btn_chong = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_chong.jpg");
		btn_dian = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_dian.jpg");
		btn_gong = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_gong.jpg");
		btn_huo = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_huo.jpg");
		btn_shi = ImgManager.getImageByName("/ui/chs_hx_menu/btn_hx/btn_shi.jpg");

		restart = ImgManager.getImageByName("/ui/tip_out/restart.png");
		out = ImgManager.getImageByName("/ui/tip_out/out.png");
		contin = ImgManager.getImageByName("/ui/tip_out/contin.png");

		jsb_ABCS = ImgManager.getImageByName("/ui/jsb/jsb_ABCS.png");
		jsb_enemy = ImgManager.getImageByName("/ui/jsb/jsb_enemy.png");
		jsb_num = ImgManager.getImageByName("/ui/jsb/jsb_num.png");
		jsb_score = ImgManager.getImageByName("/ui/jsb/jsb_score.png");
		jsb_title = ImgManager.getImageByName("/ui/jsb/jsb_title.png");

		head_bao = ImgManager.getImageByName("/ui/head/head_bao.png");
		head_biao = ImgManager.getImageByName("/ui/head/head_biao.png");
		head_bing = ImgManager.getImageByName("/ui/head/head_bing.png");
		head_chong = ImgManager.getImageByName("/ui/head/head_chong.png");
		head_dian = ImgManager.getImageByName("/ui/head/head_dian.png");
		head_gong = ImgManager.getImageByName("/ui/head/head_gong.png");
		head_huo = ImgManager.getImageByName("/ui/head/head_huo.png");
		head_shi = ImgManager.getImageByName("/ui/head/head_shi.png");

		big_1 = ImgManager.getImageByName("/ui/big_cross_icon/big_1.png");
		big_2 = ImgManager.getImageByName("/ui/big_cross_icon/big_2.png");
		big_3 = ImgManager.getImageByName("/ui/big_cross_icon/big_3.png");
		big_4 = ImgManager.getImageByName("/ui/big_cross_icon/big_4.png");
		big_5 = ImgManager.getImageByName("/ui/big_cross_icon/big_5.png");
		big_6 = ImgManager.getImageByName("/ui/big_cross_icon/big_6.png");

		demond_bg = ImgManager.getImageByName("/ui/com/demond_bg.png");
		goldCoin_bg = ImgManager.getImageByName("/ui/com/goldCoin_bg.png");
		yuanBao_bg = ImgManager.getImageByName("/ui/com/yuanBao_bg.png");
		dmd_gdc_num = ImgManager.getImageByName("/ui/com/dmd_gdc_num.png");
		navbar = ImgManager.getImageByName("/ui/navbar.png");
		tishiBg = ImgManager.getImageByName("/ui/com/tishiBg.png");

		jt = ImgManager.getImageByName("/ui/com/jt.png");
		ygq = ImgManager.getImageByName("/ui/com/ygq.png");
		uplev = ImgManager.getImageByName("/ui/part/buy.png");
		delRole = ImgManager.getImageByName("/ui/part/sell.png");

		prop0 = ImgManager.getImageByName("/ui/com/item_icon.jpg");
		rmb_5 = ImgManager.getImageByName("/ui/part/5rmb.png");
		rmb_10 = ImgManager.getImageByName("/ui/part/10rmb.png");
		jf_50 = ImgManager.getImageByName("/ui/part/jf_50.png");

		sc_1 = ImgManager.getImageByName("/ui/sc_menu/sc_1.png");
		sc_2 = ImgManager.getImageByName("/ui/sc_menu/sc_2.png");
		sc_3 = ImgManager.getImageByName("/ui/sc_menu/sc_3.png");
		sc_4 = ImgManager.getImageByName("/ui/sc_menu/sc_4.png");
		sc_5 = ImgManager.getImageByName("/ui/sc_menu/sc_5.png");
		sc_6 = ImgManager.getImageByName("/ui/sc_menu/sc_6.png");
		sc_7 = ImgManager.getImageByName("/ui/sc_menu/sc_7.png");
		sc_8 = ImgManager.getImageByName("/ui/sc_menu/sc_8.png");
		sc_9 = ImgManager.getImageByName("/ui/sc_menu/sc_9.png");
		sc_10 = ImgManager.getImageByName("/ui/sc_menu/sc_10.png");
		sc_11 = ImgManager.getImageByName("/ui/sc_menu/sc_11.png");

		exp = ImgManager.getImageByName("/npc/exp.png");
		xiegang = ImgManager.getImageByName("/ui/com/xiegang.png");
		kulou = ImgManager.getImageByName("/ui/com/kulou.png");

	}
	
	public int GetBigTaskNum() {
		return bigTaskNo;
	}

	public void SetBigTaskNum(int no) {
		bigTaskNo = no;
	}

	public void SetSmallTaskNum(int no) {
		smallTaskNo = no;
	}

	private int ActualCrossNo() {
		// bigTaskNo and smallTaskNo are 1-based; big 2, small 3 gives cross 7, matching the i*5+j
		// layout used when saving records.
		int crossNo = (bigTaskNo - 1) * 5 + (smallTaskNo - 1);

		log("实际被选出的crossNo is :" + crossNo);
		return crossNo;
	}

	/**
	 * Images of both cross screens and the frame data are released before forcing a collection.
	 */
	public void ClearLastSence() {
		bigCross.ClearImg();
		smallCross.ClearImg();
		DrawFrame.getIntance().clearFp();
		gc();
	}

	public static int GetGoldCoin() {
		return goldCoinNum;
	}

	/**
	 * Adds to the current balance rather than replacing it.
	 */
	public static void SetGoldCoin(int addCoin) {
		goldCoinNum += addCoin;
	}

	public static int GetDemond() {
		return demondNum;
	}

	public static void AddDemond(int addDemond) {
		demondNum += addDemond;
	}

	public static int GetTowerMaxLife() {
		return towerMaxLife;
	}

	public static int GetTowerLife() {
		return towerLife;
	}

	public static void SetTowerLife(int newLife) {
		towerLife = newLife;
	}

	/**
	 * Deducts only when the balance would not go below zero, and leaves it unchanged on failure. A
	 * count of 0 always succeeds.
	 */
	private boolean SubDemond(int needSubCnt) {
		if (demondNum - needSubCnt >= 0) {
			demondNum -= needSubCnt;

			return true;
		}

		return false;
	}
	
	/**
	 * There is no lock check here; only the deploy cost is taken. The role passed in is not shown
	 * or added; the result of CopyRole is.
	 */
	private void GetRoleToBat_FrontFour(Role role)
	{
		int temp_bat_demond = role.getBatNeedDemond();
		
		if( SubDemond(temp_bat_demond))
		{
			Role tempRole = Role.CopyRole(role);
			tempRole.setVisible(true);
			AddRoleToBatArr(tempRole);
		}
		else
		{
			tishi1 = "剩余宝石不够";
		}
	}
	
	//取兵上阵：
	private void GetRoleToBat_DianBao(Role role)
	{
		//需要先判断兵是否已经被解锁：
		int temp_unlock_demond = role.getUnlockDemond();
		//如果是兵未被解锁， 则检测宝石 解锁兵
		//如果宝石够，则上阵
		if(role.GetIsLocked())
		{
			// Unlocking costs gems separately from deploying, and a locked role needs both.
			if(!SubDemond(temp_unlock_demond))
			{
				tishi1 = "宝石不够，"+role.m_name+" 暂不能参战";
				return ;
			}
			else
			{
				tishi1 = role.m_name + " 已经可以参战";
				// The unlock is kept on the role passed in, even if the deploy cost below then
				// fails. A later call will charge only the deploy cost.
				role.SetLocked(false);
			}
		}
		
		int temp_bat_demond = role.getBatNeedDemond();
		
		if( SubDemond(temp_bat_demond))
		{
			// Only the copy made by CopyRole is made visible and added to battle.
			Role tempRole = Role.CopyRole(role);
			tempRole.setVisible(true);
			AddRoleToBatArr(tempRole);
		}
		else
		{
			tishi1 = "剩余宝石不够";
		}
	}
	
}
