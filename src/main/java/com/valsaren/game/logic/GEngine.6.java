package com.valsaren.game.logic;

import com.valsaren.game.Sprite.Role;
import com.valsaren.game.base.Drawer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GEngine implements IConstance
{
	private int atkIngIdx = 0; //升级or删除角色中，现有选中的角色

	public static boolean isGuangDongVer = true;
	public static boolean isGongce = false;


	/** 英雄界面变量 **/	
	public  static Image left_disp;//左边底图
	public  static Image head_gong;//头像
	public  static Image head_shi;//头像
	public  static Image head_huo;//头像
	public  static Image head_chong;//头像
	public  static Image head_dian;//头像
	public  static Image head_bao;//头像
	public  static Image head_bing;//头像
	public  static Image head_biao;//头像
	public  Image com_bg;//基本底框
	public  Image com_headBg;//基本头像底框
	public  Image jt_left;//箭头
	public  Image up_lev;//升级图标
	public  Image del_role;//删除图标
	public  Image btn_gong;//大button
	public  Image btn_shi;//大button
	public  Image btn_huo;//大button
	public  Image btn_chong;//大button
	public  Image btn_dian;//大button
	public  Image btn_bao;//大button
	public  Image btn_bing;//大button
	public  Image btn_biao;//大button
	public  Image chs_star;//星级图标
	public  Image chs_hx_title;//选择英雄title图标
	public  Image chs_lock;//选择英雄锁图标
	public  Image atk_spd;//攻击力和速度图标
	public  Image blue_demond;//蓝色钻石
	public  Image red_demond;//红色钻石
	
	private int m_Cursor_y = 0;
	private int m_Cursor_x = 0;
	
	
	
	/** 物品界面 ***/
	public  Image itemBg_left;//左边底图
	public  Image itemBg_middle;//中间底图
	public  Image itemBg_right;//右边底图
	public  Image itemDisp_top;//上属性框
	public  Image itemDisp_middle;//中属性框
	public  Image itemDisp_bottom;//下属性框
	public  Image item_title;//物品界面title图片
	public  Image item_name_bg;//物品名字框底图
	private int sc_Cursor_x = 0;
	private int sc_Cursor_y = 0;
	
	
	public  static Image cursor;//选择框

	public static Role[] roleBatArr;//记录选择角色之后选中的角色
	public static Role[] allRole;//记录所有角色
	private int upLevOrDel = 0;//0 升级  1 删除
	
	/** Tip quit界面 **/
	public  Image out;
	public  Image contin;
	public  Image restart;
	/**
	 * The starting value 3 highlights no button until a choice is made.
	 */
	private int tipQuit = 3;//0 out  1 contin  2 restart
	
	/** 提示框按钮 **/
	public  Image uplev;
	public  Image delRole;
	
	/** yb to baoshi **/
	public  Image press1_buy;
	private int yb_bs_mark = 0;
	
	/** yb to sjk **/
	private int yb_sjk_mark = 0;
	
	/** yb_relive **/
	private int yb_relive = 0;
	
	/** buy_bing **/
	private int buy_bing = 0;
	
	/** buy_biao **/
	private int buy_biao = 0;
	private void DrawSc(Graphics g)
	{
		int startPx = 45;
		int startPy = 70;
		int offy = startPy + 50;
		int offx = startPx + 290;
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so every x,y here is a top-left corner.
		g.drawImage(itemBg_left, startPx, startPy, 20);
		// 25 tiles at 20 px steps from x=64 end at 564 (64 + 25*20), where the right cap is drawn.
		for (int i = 0; i < 25; i++)
		{
			g.drawImage(itemBg_middle, 64 + i * 20, startPy, 20);
		}
		int bg_middleH = itemBg_middle.getHeight();
		g.drawImage(itemBg_right, 564, startPy, 20);
		g.drawImage(item_title, 235, 76, 20);
		// The buy hint shows only when isGuangDongVer is set and isGongce is not.
		if (isGuangDongVer && !isGongce)
		{
			g.drawImage(press1_buy, 225, startPy + bg_middleH - 40, 20);
		}
		
		/** 属性框 */
		
		g.drawImage(itemDisp_top, offx, offy, 20);
		// Middle rows sit at 140, 193, 246 and 299, so the bottom piece at 352 (140 + 4*53) closes
		// the box without a gap.
		for (int i = 0; i < 4; i++)
		{
			g.drawImage(itemDisp_middle, offx, 140 + i * 53, 20);
		}
		g.drawImage(itemDisp_bottom, offx, 352, 20);
		
		
		int sc_BtnBgX = 0;
		int sc_BtnBgY = 0;
		startPx = startPx + 25;
		// From here startPy (130) is the top of the item grid. The cursor position further down
		// reuses it, so it must not change between the two.
		startPy = startPy + 60;
		
		/** 画所有购买和文字 **/
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 2; j++)//两列
			{
				int scId = i * 2 + j;
				sc_BtnBgX = j * (item_name_bg.getWidth() / 2 + 12) + 70;
				sc_BtnBgY = i * (item_name_bg.getHeight() + 2) + startPy;
				
				// Only the left half of item_name_bg is drawn, so the column pitch is half its
				// width plus a 12 px gap.
				Drawer.drawRegion(g, item_name_bg, 0,
						0, item_name_bg.getWidth() / 2,
						item_name_bg.getHeight(), sc_BtnBgX, sc_BtnBgY);
				
				DrawItemName(g, scId, sc_BtnBgX, sc_BtnBgY, offx, offy);
			}
		}
		/** 画光标及其属性 **/
		sc_BtnBgX = (sc_Cursor_y) * (item_name_bg.getWidth() / 2 + 12) + 70;
		sc_BtnBgY = (sc_Cursor_x) * (item_name_bg.getHeight() + 2) + startPy;
	
		// Cursor fields are swapped against their names: sc_Cursor_x is the row (0..5) and
		// sc_Cursor_y the column (0..1). So row 2, column 1 selects item 5, the same id the grid
		// loop gives that cell.
		int selectedId = sc_Cursor_x * 2 + sc_Cursor_y;
		
		
		DrawCursor(g, 114, 38,
				sc_BtnBgX, sc_BtnBgY);
		
		DrawItemInfo(g, selectedId, offx, offy);
	
	}
	
	private void DrawYbToSjk(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, 20);
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString("金币不够.", 290, 205, 20);
		g.drawString("使用“先祖徽章”升级?", 290, 220, 20);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		// 0 highlights the left button and 1 the right one; any other value leaves both plain.
		// Each button is drawn plain first and then overdrawn with the right, highlighted half.
		if (yb_sjk_mark == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_sjk_mark == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		// Restores white, so text drawn later with this Graphics isn't left black.
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	private void DrawBuyBiao(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, 20);
		g.drawString("购买忍者?", 290, 208, 20);
		g.drawString("一次购买,长久使用", 290, 223, 20);
		g.drawString("一次发射两枚飞镖", 290, 238, 20);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (buy_biao == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (buy_biao == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	private void DrawBuyBing(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, 20);
		g.drawString("购买冷冻王?", 290, 208, 20);
		g.drawString("一次购买,长久使用", 290, 223, 20);
		g.drawString("减缓敌人速度同时杀敌", 290, 238, 20);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (buy_bing == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (buy_bing == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	private void DrawRelive(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		
		g.drawImage(left_disp, startPx, startPy, 20);
		g.drawString("满血复活继续?", 290, 205, 20);
		g.drawString("使用“再起战符”复活", 290, 220, 20);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (yb_relive == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_relive == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	
	private void DrawYbToBaoshi(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, 20);
		
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString("宝石不够.", 290, 205, 20);
		g.drawString("兑换“华丽宝石”继续?", 290, 220, 20);
		
		Drawer.drawRegion(g, uplev, 0,
				0, uplev.getWidth() / 2,
				uplev.getHeight(), 310, 305);
	
		Drawer.drawRegion(g, delRole, 0,
				0, delRole.getWidth() / 2,
				delRole.getHeight(), 310 + 90, 305);
		
		if (yb_bs_mark == 0)
		{
			Drawer.drawRegion(g, uplev, uplev.getWidth() / 2,
					0, uplev.getWidth() / 2,
					uplev.getHeight(), 310, 305);
		}
		else if (yb_bs_mark == 1)
		{
			Drawer.drawRegion(g, delRole, delRole.getWidth() / 2,
					0, delRole.getWidth() / 2,
					delRole.getHeight(), 310 + 90, 305);
		}
		g.setColor(Drawer.COLOR_WHITE);
		g.setFont(Drawer.deffont);
	}
	private void DrawTipQuit(Graphics g)
	{
		int startPx = 280;
		int startPy = 190;
		
		g.drawImage(left_disp, startPx, startPy, 20);
		
		Drawer.drawRegion(g, out, 0,
				0, contin.getWidth() / 2,
				contin.getHeight(), 310, 220);
	
		Drawer.drawRegion(g, contin, 0,
				0, out.getWidth() / 2,
				out.getHeight(), 310, 255);
		
		Drawer.drawRegion(g, restart, 0,
				0, restart.getWidth() / 2,
				restart.getHeight(), 310, 290);
		
		if (tipQuit == 0)
		{
			Drawer.drawRegion(g, out, contin.getWidth() / 2,
					0, contin.getWidth() / 2,
					contin.getHeight(), 310, 220);
		}
		else if (tipQuit == 1)
		{
			Drawer.drawRegion(g, contin, out.getWidth() / 2,
					0, out.getWidth() / 2,
					out.getHeight(), 310, 255);
		}
		else if (tipQuit == 2)
		{
			Drawer.drawRegion(g, restart, restart.getWidth() / 2,
					0, restart.getWidth() / 2,
					restart.getHeight(), 310, 290);
		}
	}
	
	private void DrawUplevDel(Graphics g)
	{
		int startPx = ChooseRoles_X();
		int startPy = ChooseRoles_Y() - 75;
		
		g.drawImage(jt_left, startPx + 15, startPy + 30, 20);
		g.drawImage(com_bg, startPx + 20, startPy + 10, 20);
		
		g.drawImage(com_headBg, startPx + 40, startPy + 35, 20);
		
		// m_id values 1..8 pick a portrait; any other id leaves only the empty head frame.
		switch (roleBatArr[atkIngIdx].m_id)
		{
		case 1:
			g.drawImage(head_gong, startPx + 40, startPy + 35, 20);
			break;
		case 2:
			g.drawImage(head_shi, startPx + 40, startPy + 35, 20);
			break;
		case 3:
			g.drawImage(head_huo, startPx + 40, startPy + 35, 20);
			break;
		case 4:
			g.drawImage(head_chong, startPx + 40, startPy + 35, 20);
			break;
		case 5:
			g.drawImage(head_dian, startPx + 40, startPy + 35, 20);
			break;
		case 6:
			g.drawImage(head_bao, startPx + 40, startPy + 35, 20);
			break;
		case 7:
			g.drawImage(head_bing, startPx + 40, startPy + 35, 20);
			break;
		case 8:
			g.drawImage(head_biao, startPx + 40, startPy + 35, 20);
			break;
		}
		g.setColor(Drawer.COLOR_BLACK);
		g.setFont(Drawer.deffont);
		g.drawString(roleBatArr[atkIngIdx].m_name + "  等级:" + roleBatArr[atkIngIdx].m_level, startPx + 155, startPy + 40, 20);
		
		
		
		if (roleBatArr[atkIngIdx].m_level < 6)
		{
			// uplevGoldCoin is indexed by level-1, so levels 1..5 read entries 0..4. A level below
			// 1 must never reach this line.
			g.drawString("升级需金币:" + roleBatArr[atkIngIdx].uplevGoldCoin[roleBatArr[atkIngIdx].m_level - 1],
					startPx + 155, startPy + 65, 20);
		}
		else
		{
			g.drawString("已经达到顶级!", startPx + 155, startPy + 65, 20);
		}
		g.drawString("撤销可返还一半消耗", startPx + 155, startPy + 90, 20);
		
		Drawer.drawRegion(g, up_lev, 0, 0, up_lev.getWidth() / 2,
				 up_lev.getHeight(), startPx + 150, startPy + 115);
		
		Drawer.drawRegion(g, del_role, 0, 0, del_role.getWidth() / 2,
				 del_role.getHeight(), startPx + 250, startPy + 115);
		
		if (upLevOrDel == 0)
		{
			Drawer.drawRegion(g, up_lev, up_lev.getWidth() / 2, 0,
					up_lev.getWidth() / 2, up_lev.getHeight(),
					startPx + 150, startPy + 115);
		}
		else if (upLevOrDel == 1)
		{
			Drawer.drawRegion(g, del_role, del_role.getWidth() / 2, 0,
				del_role.getWidth() / 2, del_role.getHeight(),
				startPx + 250, startPy + 115);
		}
	}

	private void DrawHXmenuChsed(Graphics g, int idx, int gong_x, int gong_y, int head_x, int head_y)
	{
		int spd_star = 0;//速度 
		int atk_star = 0;//攻击力
		int needDemond = 0;
		
		// idx 0..7 follows the order of allRole and of the button grid; stars range 0..3.
		switch (idx)
		{
		case 0:
			g.drawImage(head_gong, head_x + 11, head_y + 9, 20);
			spd_star = 2;//速度 
			atk_star = 2;//攻击力
			break;
		case 1:
			g.drawImage(head_shi, head_x + 11, head_y + 9, 20);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 2:
			g.drawImage(head_huo, head_x + 11, head_y + 9, 20);
			spd_star = 1;//速度 
			atk_star = 2;//攻击力
			break;
		case 3:
			g.drawImage(head_chong, head_x + 11, head_y + 9, 20);
			spd_star = 3;//速度 
			atk_star = 1;//攻击力
			break;
		case 4:
			g.drawImage(head_dian, head_x + 11, head_y + 9, 20);
			spd_star = 2;//速度 
			atk_star = 2;//攻击力
			break;
		case 5:
			g.drawImage(head_bao, head_x + 11, head_y + 9, 20);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 6:
			g.drawImage(head_bing, head_x + 11, head_y + 9, 20);
			spd_star = 1;//速度 
			atk_star = 3;//攻击力
			break;
		case 7:
			g.drawImage(head_biao, head_x + 11, head_y + 9, 20);
			spd_star = 2;//速度 
			atk_star = 3;//攻击力
			break;
		}
		
		// The unlock cost counts only while the role is still locked. The battle cost always adds
		// on top.
		if (allRole[idx].GetIsLocked())
		{
			needDemond += allRole[idx].getUnlockDemond();
		}
		
		needDemond += allRole[idx].getBatNeedDemond();
		
		// A total of zero draws the other half of the diamond icon and prints "0".
		if (needDemond > 0)
		{
			Drawer.drawRegion(g, blue_demond, 0,
					0, blue_demond.getWidth() / 2,
					blue_demond.getHeight(), head_x + 25, head_y + 90);
			g.drawString("" + needDemond, head_x + 45, head_y + 90, 20);
		}
		else
		{
			Drawer.drawRegion(g, blue_demond, blue_demond.getWidth() / 2,
					0, blue_demond.getWidth() / 2,
					blue_demond.getHeight(), head_x + 25, head_y + 90);
			g.drawString("0", head_x + 45, head_y + 90, 20);
		}

		Drawer.drawRegion(g, atk_spd, 0,
				0, atk_spd.getWidth() / 2,
				atk_spd.getHeight(), gong_x, gong_y);
		// All three star slots are first drawn from the right half of chs_star, then the first
		// atk_star slots are drawn over with the left half. Each slot is half the sheet wide.
		for (int i = 0; i < 3; i++)
		{
			Drawer.drawRegion(g, chs_star, chs_star.getWidth() / 2,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + gong_x + chs_star.getWidth() * i / 2, gong_y);
		}
		for (int i = 0; i < atk_star; i++)
		{
			Drawer.drawRegion(g, chs_star, 0,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + gong_x + chs_star.getWidth() * i / 2, gong_y);
		}
		
		int su_x = gong_x + 100;
		int su_y = gong_y;
		
		Drawer.drawRegion(g, atk_spd, atk_spd.getWidth() / 2,
				0, atk_spd.getWidth() / 2,
				atk_spd.getHeight(), su_x, su_y);
		for (int i = 0; i < 3; i++)
		{
			Drawer.drawRegion(g, chs_star, chs_star.getWidth() / 2,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + su_x + chs_star.getWidth() * i / 2, su_y);
		}
		for (int i = 0; i < spd_star; i++)
		{
			Drawer.drawRegion(g, chs_star, 0,
					0, chs_star.getWidth() / 2,
					chs_star.getHeight(), atk_spd.getWidth() / 2 + su_x + chs_star.getWidth() * i / 2, su_y);
		}
	}
	private void DrawHxLock(Graphics g, Role role, int x, int y)
	{
		int _x = x + 15;
		int _y = y + 15;
		
		// A locked role gets the red diamond. A role that can't be chosen also gets the lock icon
		// drawn on top.
		if (role.GetIsLocked())
		{
			Drawer.drawRegion(g, red_demond, 0,
					0, red_demond.getWidth() / 2,
					cursor.getHeight(), _x, _y);
		}
		if (!role.GetCanChoose())
		{
			g.drawImage(chs_lock, _x, _y, 20);
		}
	}
	private void DrawToAtkMenu(Graphics g)
	{
		int startPx = ChooseRoles_X();
		int startPy = ChooseRoles_Y() - 75;
		
		g.drawImage(chs_hx_title, startPx + 35, startPy - 20, 20);
		g.drawImage(jt_left, startPx + 15, startPy + 30, 20);
		g.drawImage(com_bg, startPx + 20, startPy + 10, 20);
		
		int startx = startPx + 160;
		int starty = startPy + 30;
		
		int gong_x = startx - 15;
		int gong_y = starty + 90;
		
		int cnt = 0;
		
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				cnt = i * 4 + j;
				// Every button is placed using btn_bao's size, so all button images need that same
				// size for the grid to line up.
				int x = startx + j * (btn_bao.getWidth() + 12);
				int y = starty + i * (btn_bao.getHeight() + 8);
				
				switch (cnt)
				{
				case 0:
					g.drawImage(btn_gong, x, y, 20);
					break;
				case 1:
					g.drawImage(btn_shi, x, y, 20);
					break;
				case 2:
					g.drawImage(btn_huo, x, y, 20);
					break;
				case 3:
					g.drawImage(btn_chong, x, y, 20);
					break;
				case 4:
					g.drawImage(btn_dian, x, y, 20);
					break;
				case 5:
					g.drawImage(btn_bao, x, y, 20);
					break;
				case 6:
					g.drawImage(btn_bing, x, y, 20);
					break;
				case 7:
					g.drawImage(btn_biao, x, y, 20);
					break;
				}
				DrawHxLock(g, allRole[cnt], x, y);
			}
		}
		
		// m_Cursor_x is the row (0..1) and m_Cursor_y the column (0..3). The index row*4+col must
		// match cnt in the grid loop, so row 1, column 2 is role 6.
		int tempIndex = m_Cursor_x * 4 + m_Cursor_y;
		
		DrawHXmenuChsed(g, tempIndex, gong_x, gong_y, startPx + 40, startPy + 35);
		
		// The cursor starts 3 px above and left of the button, and its size adds 6 px, leaving a 3
		// px border on each side.
		int cur_x = startx - 3 + m_Cursor_y * (btn_bao.getWidth() + 12);
		int cur_y = starty - 3 + m_Cursor_x * (btn_bao.getWidth() + 8);
		
		DrawCursor(g, btn_bao.getWidth() + 6, btn_bao.getWidth() + 6, cur_x, cur_y);
	}
}
