/*
 * Runs the selection screen for six big levels. The constructor loads the shared images into
 * GEngine fields, and OnInit sets which levels are unlocked and where the cursor starts. update
 * moves the cursor or starts a level on key presses, and paint draws the icons, lock marks, cursor
 * and the chosen level's description. The unlock flags and the cursor index are the state these
 * methods share, and the flags stay all 0 until OnInit fills them. ClearImg releases the images
 * under the paths the constructor loaded.
 */
package com.valsaren.game.logic;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.game.midlet.GameScreen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Each instance holds its own cursor and unlock state, while the images and the description
 * splitter are static and shared by every instance.
 */
public class BigCross implements IConstance
{
	/**
	 * Created on the first paint that has text and reused afterwards by resetting its data.
	 */
	private static Split split;
	/**
	 * One description per level, picked in paint by the 0-based cursor index.
	 */
	public static String[] m_discrip = {
		"磨坊附近的药铺老板布布说，门外附近出现了奇怪的声音，可能是捣药的香味吸引了森林里的怪物们，磨坊里可放着重要的粮食呢。",		
		"小镇学校附近，听说出现了可怕的幽灵！这可是白天，为什么浣熊小学里竟然流传着这样奇怪的传言呢？不用怕，防卫小队一定会查明真相的。",
		"小镇上来了一队邻国的商队，听说带来了几大箱名贵香料，在商队成员前往小镇领馆办理文书的时候，我们得帮他们守卫这些物资" ,
		"这几天小镇上的会场里来了国外的马戏团表演，可能是音乐的声音把怪物们给吸引来了，呃……这好像有点问题，不能让它们闯入会场！",
		"这一周是一年一度的浣熊镇狂欢节，居民们都去镇中心大广场聚会狂欢了，我们得守住小镇门口，森林里的怪物们可不是我们请来的嘉宾。",
		"那个该死的炼金术士吹牛说能把玉米粒变成黄金，结果森林里的亚人种们开始想来抢夺黄金，这下可吓坏了那个倒霉的大话王……"
	};
	/**
	 * 1-based level number last chosen with FIRE_KEY and passed to GEngine.SetBigTaskNum.
	 */
	private int m_wSelectBig;

	/**
	 * Taken from Drawer.deffont when the class loads, and handed to the splitter.
	 */
	public static Font font = Drawer.deffont;

	/**
	 * Number of levels; update wraps the cursor at the literal 5 rather than at this count.
	 */
	private int BIG_CROSS_CNT=6;

	private int[] m_wBigTaskBlock = new int[BIG_CROSS_CNT]; // 0未解锁 1解锁

	/**
	 * 0-based cursor position over the six icons.
	 */
	private int index = 0;

	/**
	 * Hint text set when a locked level is chosen, for example "3 关卡暂未解锁" for level 3.
	 */
	private String addTishi = "";
	private GEngine ge;
	/**
	 * Each image is loaded only while its GEngine field is null, so later constructions reuse what
	 * an earlier one loaded.
	 */
	public BigCross(GEngine ge)
	{
		if(GEngine.cross_bg == null)
			GEngine.cross_bg = ImgManager.getImageByName("/ui/part/big_cross_bg.jpg");	
			
		if(GEngine.cross_lock == null)
			GEngine.cross_lock = ImgManager.getImageByName("/ui/part/lock.png");
		
		if(GEngine.cross_hd == null)
			GEngine.cross_hd = ImgManager.getImageByName("/ui/part/head_bg.jpg");
		
		if(GEngine.big_1 == null)
			GEngine.big_1 = ImgManager.getImageByName("/ui/big_cross_icon/big_1.png");
		
		if(GEngine.big_2 == null)
			GEngine.big_2 = ImgManager.getImageByName("/ui/big_cross_icon/big_2.png");
		
		if(GEngine.big_3 == null)
			GEngine.big_3 = ImgManager.getImageByName("/ui/big_cross_icon/big_3.png");
		
		if(GEngine.big_4 == null)
			GEngine.big_4 = ImgManager.getImageByName("/ui/big_cross_icon/big_4.png");
		
		if(GEngine.big_5 == null)
			GEngine.big_5 = ImgManager.getImageByName("/ui/big_cross_icon/big_5.png");
		if(GEngine.big_6 == null)
			GEngine.big_6 = ImgManager.getImageByName("/ui/big_cross_icon/big_6.png");
			
		
		
		this.ge = ge;
	}

	/**
	 * Unlocks one more level for each full 5 units of needAtkCross, counting from level 0. For
	 * example, with needAtkCross 12, canUnlock is 12/5 = 2, so levels 0, 1 and 2 pass.
	 */
	private boolean CheckBig(int taskN)
	{
		int needAtcCross = ge.needAtkCross;
		
		int canUnlock=(needAtcCross/5);  //每5个进度解锁一个关卡
		

		if(taskN<=canUnlock){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Refills the unlock flags for the current mode and returns true on every path. A gameMode
	 * that matches neither branch leaves the flags and the cursor as they were.
	 */
	public boolean OnInit()
	{
		DrawFrame.getIntance().clearFp();
		if(GEngine.isGongce)
		{
			// The isGongce branch takes precedence over any gameMode and keeps the cursor where it
			// was.
			for(int i = 0; i < BIG_CROSS_CNT; ++i)
				m_wBigTaskBlock[i] = 1;	 //所有关卡都打开
		
			return true;
		}
		else if(GEngine.gameMode==SHENGCUN_MODE)
		{	
			for (int i = 0; i < m_wBigTaskBlock.length; ++i)
				m_wBigTaskBlock[i] = 1;
			index=0;
			return true;
		}else if(GEngine.gameMode==CHUANGGUAN_MODE){
				// Level j opens when j <= needAtkCross/5, so with needAtkCross 0 only level 0
				// opens.
				for(int j=0;j<BIG_CROSS_CNT;j++){
					int taskN=j;
					boolean checkRes	=	CheckBig(taskN);	
					if(checkRes){
						m_wBigTaskBlock[j] = 1;	 //解锁
					}else{
						m_wBigTaskBlock[j] = 0;	 //未解锁
					}
				}
				// Level 0 is forced open here as well, and CheckBig already passes it whenever
				// needAtkCross/5 is at least 0.
				if(ge.needAtkCross==0)
				m_wBigTaskBlock[0]=1;
				
					int needAtkCross = ge.needAtkCross;
					// With needAtkCross 12, the cursor starts on index 2, the highest level
					// CheckBig opened.
					index=needAtkCross/5;//光标停在最新解锁的关卡
			}
			
				return true;
			
		}

	public void update(int keyCode)
	{
		switch(keyCode)
		{
			// LEFT_KEY and UP_KEY step back, wrapping from 0 to 5; RIGHT_KEY and DOWN_KEY step forward,
			// wrapping from 5 to 0.
			case LEFT_KEY:
				if(index > 0)
					--index;
				else 
					index = 5;
				break;
			case RIGHT_KEY:
				if(index < 5)
					++index;
				else
					index = 0;
				break;
			
			case UP_KEY:
				if(index > 0)
					--index;
				else 
					index = 5;
				break;
			
			case DOWN_KEY:
				if(index < 5)
					++index;
				else
					index = 0;
				break;
			
			
			
			case FIRE_KEY:
				// Turns the 0-based cursor into a 1-based level number, so index 2 gives level 3.
				m_wSelectBig = CheckWhichBlockSelected();
				
				if(m_wSelectBig < 1 || m_wSelectBig > 10)
					break;
				GEngine.log("选中关卡："+m_wSelectBig);
				
				// A locked choice stops here with a hint and leaves the game state unchanged.
				boolean res = CheckBigTaskCanPlay();
				if(!res) // 是否开启
				{
					addTishi = m_wSelectBig + " 关卡暂未解锁";
					break;
				}
				
				// The engine receives the 1-based number, not the cursor index.
				ge.SetBigTaskNum(m_wSelectBig);
				
				
				// gameMode 2 without isGongce goes to GAME_SENCE_LOAD; every other case goes to
				// GAMESTATE_SMALLTASK.
				if(!GEngine.isGongce && GEngine.gameMode==SHENGCUN_MODE){
					ge.setGameState(GAME_SENCE_LOAD);//载入
				}else{
					ge.setGameState(GAMESTATE_SMALLTASK);
				}
					
				break;
			// Leaves the screen by switching GameScreen to STATE_MENU.
			case CANCEL_KEY:
				{
					GameScreen.instance.setState(GameScreen.STATE_MENU);
					
				}
				
				break;
			default:break;
		}
	}

	/**
	 * Returns index + 1, which gives 1 to 6 while index stays in 0..5.
	 */
	private int CheckWhichBlockSelected()
	{
		return index+1;
	}

	/**
	 * Index 0 is always playable, even if its flag is 0. Any other level needs a nonzero flag at
	 * the cursor position.
	 */
	private boolean CheckBigTaskCanPlay()
	{
		if(index==0 || m_wBigTaskBlock[index] !=0){
			return true;
			
		}else
		{
			return false;
		}
	}

	/**
	 * Draws from the flags and cursor left by OnInit and update, and changes no selection state.
	 */
	public void paint(Graphics g)
	{
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		// Background first, then icons, then lock overlays, so each layer covers the one before.
		g.drawImage(GEngine.cross_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
		// Each lock mark sits 29 pixels right of and 24 pixels below its icon's top-left corner.
		// For example, icon 0 at (80, 60) gets its lock at (109, 84).
		for(int i = 0; i < BIG_CROSS_CNT; ++i)
		{
			switch(i)
			{
				case 0:
					g.drawImage(GEngine.big_1,80,60, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock,109,84, Graphics.LEFT | Graphics.TOP);
					break;
				case 1:
					g.drawImage(GEngine.big_2, 80, 225, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock, 109, 249, Graphics.LEFT | Graphics.TOP);
					break;
				case 2:
					g.drawImage(GEngine.big_3, 220, 220, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock, 249, 244, Graphics.LEFT | Graphics.TOP);
					break;
				case 3:
					g.drawImage(GEngine.big_4, 280, 80, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock, 309, 104, Graphics.LEFT | Graphics.TOP);
					break;
				case 4:
					g.drawImage(GEngine.big_5, 460, 90, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock, 489, 114, Graphics.LEFT | Graphics.TOP);
					break;
				case 5:
					g.drawImage(GEngine.big_6, 450, 240, Graphics.LEFT | Graphics.TOP);
					if(m_wBigTaskBlock[i] == 0)	 //项目是否打开
						g.drawImage(GEngine.cross_lock, 479, 264, Graphics.LEFT | Graphics.TOP);
					break;
				default:
					break;
				
			}
		}

		String discript = "";
		// Picks the description for the cursor and draws the cursor. The last two DrawCursor
		// arguments repeat the matching icon's top-left position, and an index outside 0..5 leaves
		// discript empty.
		switch(index)
		{
			case 0:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 108, 122, 80, 60);
				if(GEngine.gameMode!=0){
				}
				break;
				
			case 1:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 106, 107, 80, 225);
				
				if(GEngine.gameMode!=0){
				}
				
				break;
			case 2:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 112, 100, 220, 220);
				if(GEngine.gameMode!=0){
				}
				break;
			case 3:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 106, 105, 280, 80);
				if(GEngine.gameMode!=0){
				}
				break;
			case 4:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 105, 101, 460, 90);
				if(GEngine.gameMode!=0){
				}
				break;
			case 5:
				discript+=(m_discrip[index]);
				GEngine.DrawCursor(g, 105, 101, 450, 240);
				if(GEngine.gameMode!=0){
				}
				break;
			
			default:
				break;
		}

		// The header image at (50, 400) sits under the description text, which is drawn from (160,
		// 410).
		g.drawImage(GEngine.cross_hd, 50, 400, Graphics.LEFT | Graphics.TOP);
		
		// Text is wrapped to a width of 430 by the shared splitter, and all its rows, from 0 to
		// getRowNum, are painted. An empty description draws no text.
		if(discript!=null&&!discript.equals("")){
			if(split == null)
			{
				split = new Split(discript,430,font);
			}else{
				split.setData(discript, 430);
			}
			split.paintText(g,0,split.getRowNum(),160,410);
		}
		
	}

	/**
	 * Draws a score panel for the level under the cursor from GEngine.m_taskScore_sc, with every
	 * part offset from (startX, startY).
	 */
	private void DrawScore(Graphics g, int startX, int startY)
	{
		g.drawImage(GEngine.left_disp, startX, startY, Graphics.LEFT | Graphics.TOP);
		GEngine.DrawNum(g, GEngine.m_taskScore_sc[index], startX + 50, startY + 110, 1);
		// A score of 0 or less shows the not-yet-tried text in the big blue font, then restores
		// black and the default font so later drawing keeps them. A positive score is turned into
		// a grade by GetScoreLev and drawn instead.
		if(GEngine.m_taskScore_sc[index] <= 0)
		{
		g.setColor(Drawer.COLOR_BLUE);
		g.setFont(Drawer.font_Big);
		g.drawString("尚未挑战", startX + 60, startY + 20, Graphics.LEFT | Graphics.TOP);
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		}else
		{
			int scoreLev = GEngine.GetScoreLev(GEngine.m_taskScore_sc[index]);
            GEngine.DrawScoreLev(g, scoreLev, startX + 60, startY + 20);
		}
	}

	

	/**
	 * Asks ImgManager to drop the same nine paths the constructor loaded. The GEngine fields are
	 * not set back to null here, so a new BigCross skips reloading them.
	 */
	public void ClearImg()
	{
		ImgManager.delImageByName("/ui/part/big_cross_bg.jpg");
		ImgManager.delImageByName("/ui/part/lock.png");
		ImgManager.delImageByName("/ui/part/head_bg.jpg");
		ImgManager.delImageByName("/ui/big_cross_icon/big_1.png");
		ImgManager.delImageByName("/ui/big_cross_icon/big_2.png");
		ImgManager.delImageByName("/ui/big_cross_icon/big_3.png");
		ImgManager.delImageByName("/ui/big_cross_icon/big_4.png");
		ImgManager.delImageByName("/ui/big_cross_icon/big_5.png");
		ImgManager.delImageByName("/ui/big_cross_icon/big_6.png");
		
	}

	
}
