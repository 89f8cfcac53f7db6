/*
 * Holds one menu entry: its text, box position and size, whether it is a father with a child list,
 * and two focus flags, one for use as a top-level item and one for use as a child. init places the
 * children in a column at x 62 that ends at y 240 and focuses the first child. draw paints this
 * entry. When the entry is a focused father with its submenu open, draw also paints the submenu
 * panel and calls draw on each child in turn.
 */
package com.valsaren.game.control;

import com.valsaren.game.base.lVector;

import javax.microedition.lcdui.Graphics;

/**
 * 菜单组件
 */
public class MenuItem {
	
	/**
	 * 由不同的MenuItem类组成的子MenuItem组
	 */
	private lVector _subMenuItem_vec;
	/**
	 * iFouce_child marks focus while this item sits in a parent's child list; iFouce marks focus
	 * as a top-level item.
	 */
	private boolean iFouce_child = false;
	private boolean iFouce = false;
	
	private int _x,_y,_w,_h;
	private String iTxt;
	private int iTextH;
	/**
	 * Only fathers react to RIGHT in Menu and draw the side marker and the submenu area.
	 */
	private boolean isFather;
	private boolean isopenSubMenu = false;
	
	public MenuItem(String atxt,boolean aFather){
		this.iTxt = atxt;
		this.isFather = aFather;
		// Every item starts with an empty child list, so getVector and get_iTextH have a list to
		// work on.
		_subMenuItem_vec = new lVector();
	}
	
	/**
	 * 初始化
	 */
	public void init(){
		if(_subMenuItem_vec != null){
			for(int count = 0; count < _subMenuItem_vec.size();count++){
				MenuItem menuItem_ = (MenuItem)_subMenuItem_vec.elementAt(count);
				
				menuItem_.setX(62);
				// Children stack upward so the last one ends at y 240: 2 children give a height of
				// 40, so they sit at y 200 and 220.
				menuItem_.setY(240-get_iTextH()+count*20);
				menuItem_.setW(60);
				menuItem_.setH(20);
				((MenuItem)_subMenuItem_vec.elementAt(0)).setiFouce_child(true);
			}
		}
	}
	
	public void setTxt(String aTxt){
		this.iTxt = aTxt;
	}
	
	public void setFather(boolean aFather){
		this.isFather = aFather;
	}
	
	public void setFouce(boolean aFouse){
		this.iFouce = aFouse;
	}
	
	public boolean getFouce(){
		return iFouce;
	}
	
	public void setiFouce_child(boolean aFouce_child){
		this.iFouce_child = aFouce_child;
	}
	
	public boolean getiFouce_child(){
		return iFouce_child;
	}
	
	public boolean getFather(){
		return isFather;
	}
	
	public void setX(int x){
		_x = x;
	}
	
	public int getX(){
		return _x;
	}
	
	public void setY(int y){
		_y = y;
	}
	
	public int getY(){
		return _y;
	}
	
	public void setW(int w){
		_w = w;
	}
	
	public int getW(){
		return _w;
	}
	
	public void setH(int h){
		_h = h;
	}
	
	public int getH(){
		return _h;
	}
	
	public void setiTextH(int h){
		iTextH = h;
	}
	
	public int getiTextH(){
		return iTextH;
	}
	
	public int get_iTextH(){
		// Recomputes and stores the height from the child count, whereas getiTextH returns
		// whatever was stored last.
		iTextH = _subMenuItem_vec.size()*20;
		return iTextH;
	}
	
	/**
	 * 添加组里的值
	 * @param iMenuItem
	 */
	public void addVector(MenuItem iMenuItem){
		_subMenuItem_vec.addElement(iMenuItem);
	}
	
	/**
	 * 清除组里所有的值
	 */
	public void cleanVector(){
		for(int count = _subMenuItem_vec.size() - 1; count >= 0;count--){
			_subMenuItem_vec.removeElementAt(count);
		}
	}
	
	/**
	 * 获取组
	 * @return
	 */
	public lVector getVector(){
		return _subMenuItem_vec;
	}
	public int get_w() {
		return _w;
	}

	public void set_w(int _w) {
		this._w = _w;
	}

	public int get_h() {
		return _h;
	}

	public void set_h(int _h) {
		this._h = _h;
	}
	
	public boolean getopenSubMenu()
	{
		return isopenSubMenu;
	}
	
	public void setopenSubMenu(boolean isopen)
	{
		isopenSubMenu = isopen;
	}
	
	/**
	 * 显示
	 * @param g
	 */
	public void draw(Graphics g){
		/**
		 * 主选菜单样式:根选菜单
		 * 
		 * 实现功能:利用二维主次数组里的主 数组显示
		 */
		if(iFouce){
			if(isFather){
				if(isopenSubMenu)
				{
					g.setColor(0, 0, 125);
					// Darker blue marks a focused father whose submenu is open, with a small
					// square at its right edge.
					g.fillRect(getX(), getY(), getW(), getH());
					g.setColor(125, 0, 0);
					g.fillRect(getX()+getW()-5, getY()+8, 5, 5);
					//边框
					g.setColor(0, 0, 255);
					// The panel spans x 61 to 122, framing the children that init placed at x 62
					// with width 60.
					g.drawRect(61, 240-get_iTextH()-1, 61, get_iTextH()+1);
					g.setColor(125, 125, 125);
					g.fillRect(62, 240-get_iTextH(), 60, get_iTextH());
					
					g.setColor(255, 0, 0);
					
					if(_subMenuItem_vec != null){
						for(int count = 0; count < _subMenuItem_vec.size();count++){
							MenuItem menuItem_ = (MenuItem)_subMenuItem_vec.elementAt(count);
							// Children draw themselves with this same method.
							menuItem_.draw(g);
						}
					}
				}else
				{
					//清除子菜单区域
					g.setClip(61, 240-get_iTextH()-2, 63, get_iTextH()+3);
					// Whites out the submenu area with the clip limited to it, so a submenu drawn
					// while it was open disappears once it closes.
					g.setColor(255, 255, 255);
					g.fillRect(61, 240-get_iTextH()-2, 63, get_iTextH()+3);
					
					// Restores the full 220 by 300 clip for the rest of the drawing.
					g.setClip(0, 0, 220, 300);
					//选中项背景
					g.setColor(0, 0, 255);
					g.fillRect(getX(), getY(), getW(), getH());
					
					g.setColor(255, 0, 0);
					g.fillRect(getX()+getW()-5, getY()+8, 5, 5);
				}
			}else{
				g.setColor(0, 0, 255);
				g.fillRect(getX(), getY(), getW(), getH());
			}
		}else if(iFouce_child)
		{
			g.setColor(0, 0, 255);
			g.fillRect(getX(), getY(), getW(), getH());
		}
		
		g.setColor(255, 0, 0);
		// Text is drawn for every item, focused or not, at the top-left corner of its box with
		// anchor 0.
		g.drawString(iTxt, _x, _y, 0);
		
	}
	
}
