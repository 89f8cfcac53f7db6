/*
 * Runs the screen for picking one of five small levels inside the current chapter. OnInit builds
 * the unlock table from the engine's per-chapter records and places the cursor. update moves the
 * cursor index and, on confirm, hands the chosen level to the engine and switches to the loading
 * state. paint draws score, grade, locks, cursor and quotes from that same index and table. Images
 * are cached in static GEngine fields, loaded when those are null, and released by ClearImg.
 */
package com.valsaren.game.logic;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class SmallCross implements IConstance {

	/**
	 * Static, so one text splitter is shared by all instances; paint reuses it for both the level
	 * quote and the chapter text.
	 */
	private static Split split;

	public static Font font = Drawer.deffont;

	/**
	 * One-based level number, set on confirm as index + 1.
	 */
	private int m_wSelectedSmallTask;

	/**
	 * Sizes the unlock table; the cursor wrap in update (4) and the modulo 5 in OnInit assume this
	 * stays 5.
	 */
	private int SMALL_CROSS_CNT = 5;

	// 用来存关卡是否可进
	private int[] m_wSmallTaskBlock = new int[SMALL_CROSS_CNT];

	/**
	 * Zero-based cursor position, kept within 0..4 by the wrapping in update.
	 */
	private int index = 0;

	/**
	 * Five quotes per chapter in chapter order, thirty in all; paint picks (chapter - 1) * 5 +
	 * index, so chapter 2 with index 2 shows entry 7.
	 */
	private String[] m_discripTxt = {
			"“快来，鲁克！我觉得小刚比兽快要闯进我的屋子了”\n    ——药师布布",
			"“我想去磨坊去点刚磨好的小麦粉，可是我总觉得外面好危险！”\n    ——马努克大婶",
			"“我的三弦琴！我一弹起三弦琴，你知道吗居然引来了夜游精灵”\n    ——吟游诗人塔夏",
			"“那些讨厌的蜘蛛再不走的话我就无法出去采摘新鲜的草药了”\n    ——药师的学徒",
			"“兄弟们！守好磨坊的粮食，亚人种战士们就快到来了”\n    ——镇长大人",
			"“听老师说这次的出游因为山上怪物出没而取消了，怎么会这样”\n——忧郁的桑吉",
			"“上周听说有人在山里迷路，好久才回来，还惹到了那里的亚人种原住民！”\n——交头接耳的学生",
			"“放学后赶快走，听说幽灵就在附近，我一刻也不想多呆了，再见！”\n——惊恐的学生",
			"“学校边的溪流里的鱼把刚比兽和亚人种们都吸引过来了！”\n——柑橘老师",
			"“真是的，本来准备在这里再建一座水车，就怕会引来更多怪物……”\n——校长大人",
			"“糟糕，我觉得我在浣熊镇长的宅邸里迷路了！”\n——商队领袖巴尼",
			"“天哪！这真是豪华的商队！珠宝闪烁的光芒我在教堂顶上都能看到！”\n——好奇的老太太",
			"“等队长签完文书我们就能到小镇上去休息了，大家再等等！”\n——商队成员比利",
			"“珠宝都是小意思，这香料可都是名贵的异域特产，一定能大赚一笔！”\n——商队成员霍恩",
			"“都是这些香料的奇香引来了怪物们，希望别引来巨大的盾蟹就好了……哎”\n——浣熊镇守卫达达",
			"“最近杂技团的动物们，好像有些烦躁……”\n——驯兽师杰克",
			"“我很难过，请给我评价……”——认真的小丑古斯塔夫",
			"“相信我，我们没有抓小刚比兽们，我们马戏团没有使用动物。”\n——马戏团长鲁道夫",
			"“有点不妙，我好像看到附近有夜游精灵出现？”\n——莫名害怕的观众",
			"“这次的马戏团来自北方的村落，巡演可别在我们镇搞砸了……”\n——年老的教父吉德宝",
			"“听说喷水池的下方有巨大的秘密！呃不过我也是听说的。”\n——鬼鬼祟祟的守卫",
			"“门外的守卫经常喝醉了，要是怪物们进入小镇那可了不得！”\n——贫穷的流浪汉",
			"“狂欢节还有三天，你们怎么……怎么还不把城门关起来？”\n——喝醉了的守卫",
			"“别……别敲钟！那会引来讨厌的兔子，它们会把刚收获的白菜啃烂的！”\n——商人宾得",
			"“上帝啊今年的啤酒真不错……这香味简直飘到山下去了哈哈哈！”\n——看起来很奇怪的大叔",
			"“上帝啊它们准备吃了我！我可没有听说什么黄金！”\n——炼金术士的学徒",
			"“听说炼金术士做梦想去偷亚人种的圣火，认为那才是炼金术的未来！”\n——迷乱的炼金狂信者",
			"“因为炼金术的盛行，矿山里都没什么人了，哎呀！”——年轻的车夫维塔",
			"“那炼金术士别说黄金，连块木炭都没炼出来过，还整天念着奇怪的咒语！”\n——麦田主人亚布",
			"“璀璨的火花，请赐予我神圣的力量！这次一定要成功！”\n——疯狂的炼金术士马塔维" };

	private GEngine ge;

	public SmallCross(GEngine ge) {
		LoadImg();
		this.ge = ge;
	}

	/**
	 * Each image is fetched only while its static field is null, so repeated construction and
	 * OnInit reuse what is already loaded.
	 */
	private void LoadImg() {
		if (GEngine.cross_bg == null) {
			GEngine.cross_bg = ImgManager
					.getImageByName("/ui/part/big_cross_bg.jpg");
		}
		if (GEngine.cross_lock == null) {
			GEngine.cross_lock = ImgManager.getImageByName("/ui/part/lock.png");
		}
		if (GEngine.cross_hd == null) {
			GEngine.cross_hd = ImgManager.getImageByName("/ui/part/head_bg.jpg");
		}
		if (GEngine.left_disp == null) {
			GEngine.left_disp = ImgManager.getImageByName("/ui/part/left_disp.png");
		}
		if (GEngine.right_disp == null) {
			GEngine.right_disp = ImgManager.getImageByName("/ui/part/right_disp.png");
		}
		if (GEngine.small_disp_down == null) {
			GEngine.small_disp_down = ImgManager.getImageByName("/ui/part/small_disp_down.png");
		}
	}

	/**
	 * 检查这小关是否通过
	 * 
	 * @param taskN
	 * @return
	 */
	private boolean CheckSmall(int taskN) {
		// taskN is one-based, so both chapter and level are shifted down by one to index the
		// record table.
		int bigTaskN = ge.GetBigTaskNum();
		// 有成绩就是可以，没有就是不可以。
		return GEngine.m_wTask[bigTaskN - 1][taskN - 1] == 0 ? false : true;
	}

	/**
	 * 初始化各小关的开放状态和当前选中的小关
	 */
	public boolean OnInit() {
		LoadImg();
		// In isGongce mode every level but the first is shown locked, whatever the records hold.
		if (GEngine.isGongce) {
			for (int i = 0; i < SMALL_CROSS_CNT; i++) {
				m_wSmallTaskBlock[i] = 0;
			}
			m_wSmallTaskBlock[0] = 1;
			return true;
		}
		ge.GetBigTaskNum();
		int needAtkCross = ge.needAtkCross;
		System.out.println("needAtkCross:" + needAtkCross);
		for (int i = 0; i < SMALL_CROSS_CNT; i++) {
			int taskN = i + 1;
			boolean checkRes = CheckSmall(taskN);

			if (checkRes) {
				m_wSmallTaskBlock[i] = 1;
			} else {
				m_wSmallTaskBlock[i] = 0;
			}
		}
		// The first level is always open, even with no record.
		m_wSmallTaskBlock[0] = 1;
		// The cursor starts at needAtkCross modulo 5; for example 7 gives index 2, the third
		// level.
		index = needAtkCross % 5;
		return true;
	}

	public void update(int keyCode) {
		
		switch (keyCode) {
		// LEFT_KEY and UP_KEY move left, wrapping from 0 to 4. RIGHT_KEY and DOWN_KEY move right,
		// wrapping from 4 to 0.
		case LEFT_KEY:
			if (index > 0) {
				index--;
			} else {
				index = 4;
			}
			break;
		case RIGHT_KEY:
			if (index < 4) {
				index++;
			} else {
				index = 0;
			}
			break;
		case UP_KEY:
			if (index > 0) {
				index--;
			} else {
				index = 4;
			}
			break;
		case DOWN_KEY:
			if (index < 4) {
				index++;
			} else {
				index = 0;
			}
			break;
		// The selection is always 1..5 here, so entry depends only on the unlock check; when it
		// passes, the level number is stored before the state change to loading.
		case FIRE_KEY:
			m_wSelectedSmallTask = CheckWhichBlockSelected();
			if (m_wSelectedSmallTask >= 1 && m_wSelectedSmallTask <= 10) {
				GEngine.log("选中小关卡：" + m_wSelectedSmallTask);
				boolean res = CheckSmallTaskCanPlay();
				if (res) { // 如果能进入
					ge.SetSmallTaskNum(m_wSelectedSmallTask);
					ge.setGameState(GAME_SENCE_LOAD);
				}
			}
			break;
		// Leaves without selecting and returns to the GAMESTATE_BIGTASK state.
		case CANCEL_KEY:
			
			ge.setGameState(GAMESTATE_BIGTASK);
			break;
		default:
			break;
		}
	}

	/**
	 * 检查选中的关卡
	 */
	private int CheckWhichBlockSelected() {
		return index + 1;
	}

	private boolean CheckSmallTaskCanPlay() {
		// Index 0 is playable even if the table were cleared.
		if (index == 0 || m_wSmallTaskBlock[index] != 0)
			return true;
		else
			return false;
	}

	/**
	 * 渲染关卡选择界面
	 */
	public void paint(Graphics g) {
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);

		g.drawImage(GEngine.cross_bg, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.drawImage(GEngine.left_disp, 70, 50, Graphics.LEFT | Graphics.TOP);
		g.drawImage(GEngine.right_disp, 270, 50, Graphics.LEFT | Graphics.TOP);
		
		g.drawImage(GEngine.small_disp_down, 70, 240, Graphics.LEFT | Graphics.TOP);
		
		// The score comes from the current chapter's row at the cursor column.
		GEngine.DrawNum(
				g,
				GEngine.m_taskScore[ge.GetBigTaskNum() - 1][index],
				105,
				160, 1);
		int scoreLev = GEngine.GetScoreLev(GEngine.m_taskScore[ge.GetBigTaskNum() - 1][index]);
		GEngine.DrawScoreLev(g, scoreLev, 132, 75);
		// The cleared stamp shows when the level's global position is below needAtkCross; chapter
		// 1, index 2 is position 2, so it shows once needAtkCross is at least 3.
		if(((ge.GetBigTaskNum()-1) * 5 + index)<ge.needAtkCross){
			if(GEngine.guoguan == null){
				GEngine.guoguan = ImgManager.getImageByName("/ui/com/guoguan.png");
			}
			g.drawImage(GEngine.guoguan,170, 120, Graphics.LEFT | Graphics.TOP);
		}
		for (int i = 0; i < SMALL_CROSS_CNT; i++) {
			if (m_wSmallTaskBlock[i] == 0) {
				// 画锁
				g.drawImage(GEngine.cross_lock, i * 100 + 104, 274, Graphics.LEFT | Graphics.TOP);
			}
		}

		int POS_Y = 260;
		int POS_X_START = 84;

		int tmpindex = (ge.GetBigTaskNum() - 1) * 5 + index;
		String discript = m_discripTxt[tmpindex];

		// Every case draws the same 88-pixel cursor at x = index * 99 + 84, e.g. index 2 gives
		// 282.
		switch (index) {
		case 0:
			GEngine.DrawCursor(g, 88, 88, index * 99 + POS_X_START, POS_Y);
			break;
		case 1:
			GEngine.DrawCursor(g, 88, 88, index * 99 + POS_X_START, POS_Y);
			break;
		case 2:
			GEngine.DrawCursor(g, 88, 88, index * 99 + POS_X_START, POS_Y);
			break;
		case 3:
			GEngine.DrawCursor(g, 88, 88, index * 99 + POS_X_START, POS_Y);
			break;
		case 4:
			GEngine.DrawCursor(g, 88, 88, index * 99 + POS_X_START, POS_Y);
			break;

		default:
			break;
		}

		g.drawImage(GEngine.cross_hd, 50, 400, Graphics.LEFT | Graphics.TOP);
		
		// The quote is rewrapped at width 260 on each frame and drawn at (300, 80).
		if (discript != null && !discript.equals("")) {
			if (split == null) {
				split = new Split(discript, 260, font);
			} else {
				split.setData(discript, 260);
			}
			split.paintText(g, 0, split.getRowNum(), 300, 80);
		}
		
		
		// The shared splitter is then rewrapped with the chapter text at width 410, so the level
		// quote must be drawn before this step.
		String discript_big = BigCross.m_discrip[ge.GetBigTaskNum()-1];
		if (discript_big != null && !discript_big.equals("")) {
			if (split == null) {
				split = new Split(discript_big, 410, font);
			} else {
				split.setData(discript_big, 410);
			}
			split.paintText(g, 0, split.getRowNum(), 160, 410);
		}

	}

	/**
	 * Releases cached images by the same paths that were used to load them.
	 */
	public void ClearImg() {
		ImgManager.delImageByName("/ui/part/big_cross_bg.jpg");
		ImgManager.delImageByName("/ui/part/lock.png");
		ImgManager.delImageByName("/ui/part/head_bg.jpg");
		ImgManager.delImageByName("/ui/part/small_disp_down.png");
		ImgManager.delImageByName("/ui/com/guoguan.png");
	   }

}
