/*
 * Draws a dialog at a fixed screen position and turns key codes into a selection and OK/cancel
 * flags. The constructor loads the images once. updata moves curRow and curCol inside a colCnt by
 * rowCnt grid, and on FIRE_KEY or CANCEL_KEY it sets isClkOk or isClkCancel and closes the dialog;
 * the caller reads those flags and clears them with ResetOkCancel. paint(Graphics, boolean) draws
 * a text dialog through DrawBg and a shared Split. paint(Graphics) draws a plain frame that shows
 * save, read and exit buttons after SetSaveReadDlg. Both paints do nothing once isOpen is false.
 */
package com.valsaren.game.control;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.ImgManager;
import com.valsaren.game.base.Split;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Dlg implements IConstance{

	public static Font font=Drawer.deffont;
	private String discrip_up;
	private String discrip_down;
	/**
	 * Button and title images hold two frames side by side. The left half is the normal look, and
	 * the right half is drawn over it for the selected row.
	 */
	private Image menuBg, titleBg, xt_btn, ok, cancel, save, read, exit, title;
	/**
	 * Static, so every Dlg shares one wrapper. The first text paint builds it and each later paint
	 * rewraps it.
	 */
	private static Split split;

	/**
	 * Starts open; updata closes it on FIRE_KEY or CANCEL_KEY.
	 */
	public boolean isOpen = true; 
	public boolean isClkOk=false;
	public boolean isClkCancel= false;
	private boolean isSaveReadDlg = false;


	private final int DLG_WIDTH = 350;
	private final int DLG_HEIGHT = 330;
	private final int DLG_X = 145;
	private final int DLG_Y = 0;

	private final int MENU_WIDTH=350;
	private final int MENU_HEIGHT=330;
	private final int ITEM1_W=340;
	private final int ITEM1_H=30;

	private final int ITEM2_W=334;
	private final int ITEM2_H= 24;


	private final int ITEM3_W= 326;
	private final int ITEM3_H= 16;

	private final int DISCRIP_H=220;

	private final int MENU_X=145;
	private final int MENU_Y=0;

	private final int DISCRIP_DOWN_X=174;
	private final int DISCRIP_DOWN_Y=95;

	private final int DISCRIP_UP_X=174;
	private final int DISCRIP_UP_Y=47;
	
	/**
	 * Selection grid size; at 1 by 1 the arrow keys cannot move the cursor.
	 */
	private int colCnt = 1;
	private int rowCnt = 1;
	
	public Dlg()
	{
		this.LoadImage();		
	}
	
	public void ResetOkCancel()
	{
		isClkCancel=false;
		isClkOk=false;
	}
	/**
	 * Four rows and one column. In paint(Graphics), rows 0, 1 and 3 map to save, read and exit;
	 * row 2 has no button, so nothing is highlighted there.
	 */
	public void SetSaveReadDlg()
	{
		isSaveReadDlg = true;
		this.colCnt = 1;
		this.rowCnt = 4;
	}
	
	private void LoadImage()
	{
		menuBg = ImgManager.getImageByName("/ui/menu/menu_bg.png");
		titleBg = ImgManager.getImageByName("/ui/menu/title_bg.png");
		xt_btn = ImgManager.getImageByName("/ui/menu/xt.png");
		ok = ImgManager.getImageByName("/ui/menu/ok.png");
		cancel = ImgManager.getImageByName("/ui/menu/cancel.png");
		save = ImgManager.getImageByName("/ui/menu/save.png");
		read = ImgManager.getImageByName("/ui/menu/read.png");
		exit = ImgManager.getImageByName("/ui/menu/exit.png");
		title = ImgManager.getImageByName("/ui/menu/qh_title.png");
	}
	private int curRow;
	private int curCol;
	public int GetCurRow(){
		return curRow;
	}
	public int GetCurCol(){
		return curCol;
	}
	
	private int curKey;
	/**
	 * Always returns null; callers read the flags and curRow/curCol instead. The arrow keys move
	 * the cursor only while the dialog is open and stop at the grid edges.
	 */
	public Object updata(int key){
		this.curKey=key;	
			switch (curKey) {
			case LEFT_KEY:
				if (isOpen == true) {
					if (curCol != 0){
						curCol--;
					}
					for (int i = 0; i < colCnt; i++){
						 
					}					
				}
				break;
			case RIGHT_KEY:
				if (isOpen == true) {
					if (curCol != colCnt - 1)
					curCol++;
					for (int i = 0; i < colCnt; i++)
					{
						
					}
				}
				break;
			case UP_KEY:
				if (isOpen == true) {
					if (curRow != 0){
						curRow--;
					}
				}
				break;
			case DOWN_KEY:
				if (isOpen == true){
					if (curRow != rowCnt - 1){
						curRow++;
					}
				}
				break;
			case FIRE_KEY:
				if(isOpen==false){
					isOpen = true;
				}else{
					isOpen=false;
				}
				// Whatever the branch above did, FIRE_KEY ends with isClkOk set and the dialog
				// closed.
				this.isClkOk=true;
				this.isOpen=false;
				break;
			case CANCEL_KEY:
				isOpen = false;
				this.isClkCancel = true;
			default:
				break;
			}
			return null;
	}
	//-------------------------------------------------------------------------------paint
	public void SetTxt(String dis_up , String dis_down)
	{
		this.discrip_up = dis_up;
		this.discrip_down = dis_down;
	}

	public void paint(Graphics g,boolean isSampleDlg)
	{
			
			if (isOpen == false)return;
		//---------------------------------------------------------------粘贴背景
		this.DrawBg(g);
		// discrip_up is drawn in whatever font and color g already holds, before the text color
		// below is set. Its position falls inside the top strip that DrawBg fills.
		g.drawString( this.discrip_up,DISCRIP_UP_X , DISCRIP_UP_Y,Graphics.LEFT | Graphics.TOP);
		
		g.setFont(Drawer.deffont);
		g.setColor(0x40260F);
		// Wrap width is ITEM2_W - 18 = 316 px, and the lines are drawn from (174, 95) inside the
		// description panel.
		if (split == null)
			split =new Split(this.discrip_down, ITEM2_W - 18, font);
		else
			split.setData(this.discrip_down,ITEM2_W - 18);
		split.paintText(g, 0, split.getRowNum(), DISCRIP_DOWN_X, DISCRIP_DOWN_Y);
		// Reloads a missing image here because the drawRegion calls below read its size.
		if (this.ok==null) this.ok= ImgManager.getImageByName("/ui/menu/ok.png");
		
		Drawer.drawRegion(g, ok, 0, 0, ok.getWidth()/2, ok.getHeight(), DLG_X+14, DLG_Y+DLG_HEIGHT-17);

		if (this.cancel==null) this.cancel= ImgManager.getImageByName("/ui/menu/cancel.png");
		// Right-aligns cancel to the title bar: x = 145 + titleBg width - half the cancel width -
		// 15, on the same y (313) as OK.
		Drawer.drawRegion(g, cancel, 0, 0, cancel.getWidth()/2, cancel.getHeight(), titleBg.getWidth()+DLG_X-cancel.getWidth()/2-15, DLG_Y+DLG_HEIGHT-17);
	}
	public void paint(Graphics g)
	{
		if (isOpen == false)return;
		
			//---------------------------------------------------------------粘贴背景
		int menubgW=menuBg.getWidth();
		int menubgH=menuBg.getHeight();
		// Ceiling division so the tiles cover the full size. With 64 px tiles, 350 / 64 = 5
		// remainder 30, giving 6 columns that cover 384 px.
		int wCnt=this.MENU_WIDTH/menubgW;
		int hCnt=this.MENU_HEIGHT/menubgH;
		if(MENU_WIDTH%menubgW>0)wCnt+=1;
		if(MENU_HEIGHT%menubgH>0)hCnt+=1;
		for(int i=0;i<wCnt;i++){
			for(int j=0;j<hCnt;j++){
				g.drawImage(menuBg, DLG_X+i*menubgW, DLG_Y+j*menubgH,Graphics.TOP|Graphics.LEFT);
			}
		}
		g.drawImage(titleBg, DLG_X+4, DLG_Y+5, Graphics.TOP|Graphics.LEFT);
		g.drawImage(titleBg, DLG_X+4, DLG_Y+DLG_HEIGHT-20, Graphics.TOP|Graphics.LEFT);
		int item1_x=DLG_X+10;
		int item1_y=DLG_Y+40;
		g.setColor(Drawer.COLOR_BOT1);
		// With MENU_Y 0 this height is 330 - 60 = 270. The next two rectangles are 264 and 258
		// tall and 344 and 338 wide, each inset 3 px.
		g.fillRect(item1_x, item1_y, DLG_WIDTH, DLG_HEIGHT-MENU_Y*2-MENU_Y-60);

			
		int item2_x=item1_x+3;
		int item2_y=item1_y+3;
		int item2_w=DLG_WIDTH-6;
		int item2_h=DLG_HEIGHT-MENU_Y*2-MENU_Y-66;
		g.setColor(Drawer.COLOR_BOT2);
		g.fillRect(item2_x, item2_y, item2_w, item2_h);

			
		int item3_x=item2_x+3;
		int item3_y=item2_y+3;
		int item3_w=DLG_WIDTH-12;
		int item3_h=DLG_HEIGHT-MENU_Y*2-MENU_Y-72;
		g.setColor(Drawer.COLOR_BOT3);
		g.fillRect(item3_x, item3_y, item3_w, item3_h);
		// The buttons are placed from the tiled area's bottom corners, which reach past MENU_WIDTH
		// and MENU_HEIGHT when the tile size does not divide them.
		Drawer.drawRegion(g, cancel, 0, 0, cancel.getWidth()/2, cancel.getHeight(), wCnt*menubgW+DLG_X-cancel.getWidth()/2-10, hCnt*menubgH+DLG_Y-cancel.getHeight()-15);
		Drawer.drawRegion(g, ok, 0, 0, ok.getWidth()/2, ok.getHeight(), DLG_X+10, hCnt*menubgH+DLG_Y-ok.getHeight()-15);
			
		if (isSaveReadDlg == true){
			Drawer.drawRegion(g, xt_btn, xt_btn.getWidth()/2, 0, xt_btn.getWidth()/2, xt_btn.getHeight(), (wCnt*menubgW-xt_btn.getWidth()/2)/2+DLG_X,DLG_Y+7);
			// Each button is centred in the tiled width, with the save, read and exit rows at y
			// 60, 120 and 240.
			Drawer.drawRegion(g, save, 0, 0, save.getWidth()/2, save.getHeight(), (wCnt*menubgW-save.getWidth()/2)/2+DLG_X, DLG_Y+60);
			Drawer.drawRegion(g, read, 0, 0, read.getWidth()/2, read.getHeight(), (wCnt*menubgW-read.getWidth()/2)/2+DLG_X, DLG_Y+120);
			Drawer.drawRegion(g, exit, 0, 0, exit.getWidth()/2, exit.getHeight(), (wCnt*menubgW-exit.getWidth()/2)/2+DLG_X, DLG_Y+240);
			
			if (curRow == 0) 
			{
				Drawer.drawRegion(g, save, save.getWidth()/2, 0, save.getWidth()/2, save.getHeight(), (wCnt*menubgW-save.getWidth()/2)/2+DLG_X, DLG_Y+60);
			}
			else if (curRow == 1) 
			{
				Drawer.drawRegion(g, read, read.getWidth()/2, 0, read.getWidth()/2, read.getHeight(), (wCnt*menubgW-read.getWidth()/2)/2+DLG_X, DLG_Y+120);
			}
			else if (curRow == 3) 
			{
				Drawer.drawRegion(g, exit, exit.getWidth()/2, 0, exit.getWidth()/2, exit.getHeight(), (wCnt*menubgW-exit.getWidth()/2)/2+DLG_X, DLG_Y+240);
			}
		}
	}
	
	/**
	 * Values 1 and 2 pick a title image, 3 clears it so DrawBg draws no title, and any other value
	 * keeps the current one.
	 */
	public void SetTitleName(int titleType)
	{		
		switch (titleType) 
		{
			case 1:
				title = ImgManager.getImageByName("/ui/menu/qh_title.png");
				break;
			case 2:
				title = ImgManager.getImageByName("/ui/menu/out.png");
				break;
			case 3:
				title = null;
			default:
				
				break;
		}
	}
	private void DrawBg(Graphics g)
	{
		// Draws nothing at all if either background image is missing.
		if(menuBg==null||titleBg==null) return;
		int menubgW=menuBg.getWidth();
		int menubgH=menuBg.getHeight();
		int wCnt=this.MENU_WIDTH/menubgW;
		int hCnt=this.MENU_HEIGHT/menubgH;
		if(MENU_WIDTH%menubgW>0)wCnt+=1;
		if(MENU_HEIGHT%menubgH>0)hCnt+=1;
		for(int i=0;i<wCnt;i++){
			for(int j=0;j<hCnt;j++){
				g.drawImage(menuBg, DLG_X+i*menubgW, DLG_Y+j*menubgH, Graphics.TOP|Graphics.LEFT);
			}
		}
		
		// Top strip: 340 x 30 at (160, 40), then 334 x 24 and 326 x 16 fills inset by 3 and 4 px.
		int item1_x=DLG_X+15;
		int item1_y=DLG_Y+40;
		
		g.setColor(Drawer.COLOR_BOT1);
		g.fillRect(item1_x, item1_y, ITEM1_W, ITEM1_H);

		int item2_x=item1_x+3;
		int item2_y=item1_y+3;
		int item2_w=ITEM2_W;
		int item2_h=ITEM2_H;
		g.setColor(Drawer.COLOR_BOT2);
		g.fillRect(item2_x, item2_y, item2_w, item2_h);

		int item3_x=item2_x+4;
		int item3_y=item2_y+4;
		int item3_w=ITEM3_W;
		int item3_h=ITEM3_H;
		g.setColor(Drawer.COLOR_BOT3);
		g.fillRect(item3_x, item3_y, item3_w, item3_h);

		// The description panel starts 10 px below the strip at y = 40 + 30 + 10 = 80. It measures
		// 340 x 220, with a 334 x 212 inner fill at y 84.
		item1_y=DLG_Y+40+30+10;

		int item4_w=ITEM1_W;
		int item4_h=DISCRIP_H;
		
		g.setColor(Drawer.COLOR_BOT1);
		g.fillRect(item1_x, item1_y, item4_w, item4_h);

			
		int item5_w=ITEM2_W;
		int item5_h=DISCRIP_H-8;
		int item5_x=item2_x;
		int item5_y=item1_y+4;
		g.setColor(Drawer.COLOR_BOT2);
		g.fillRect(item5_x, item5_y, item5_w, item5_h);
		g.drawImage(titleBg, DLG_X+4, DLG_Y+5, Graphics.TOP|Graphics.LEFT);
		if(title!=null){
			// Centres the title's right half within MENU_WIDTH: x = 145 + (350 - half the width) /
			// 2.
			Drawer.drawRegion(g, title, title.getWidth()/2, 0, title.getWidth()/2, title.getHeight(), (MENU_WIDTH-(title.getWidth()/2))/2+DLG_X, DLG_Y+7);
		}	
		g.drawImage(titleBg, DLG_X+4, DLG_Y+DLG_HEIGHT-20, Graphics.TOP|Graphics.LEFT);
	}


}
