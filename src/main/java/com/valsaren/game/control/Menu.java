/*
 * Keeps a two-level popup menu: a list of top-level MenuItems, the index of the focused top item
 * and of the focused child, and two flags, one for whether the menu is shown and one for whether a
 * submenu is being navigated. inint must run after the items and their children are added, because
 * it stacks the items above y 270 and asks each item to lay out its children. update turns key
 * codes into changes of those indexes and flags. paint then reads the same state to draw either
 * the open panel with every item or only the closed label.
 */
package com.valsaren.game.control;

import com.valsaren.game.base.lVector;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Graphics;

/**
 * 菜单
 */
public class Menu implements IConstance{
	/**
	 * 主菜单组
	 */
	private lVector iMenuItem_voc = new lVector();
	
	/**
	 * Cached total height, rewritten by every getH call; iMenuItemW changes only through
	 * setMenuItemW.
	 */
	private int iMenuItemH;
	private int iMenuItemW;
	
	/**
	 * Index of the focused top-level item and of the focused child within that item's list; update
	 * wraps both around at the ends.
	 */
	private byte _currIndex = 0;
	private byte _currIndex_chrild = 0;
	/**
	 * open says the panel is shown; opened says a submenu is being navigated, which makes UP and
	 * DOWN move the child index instead.
	 */
	private boolean open = false;
	private boolean opened = false;
	
	/**
	 * 初始化
	 */
	public void inint(){
		if(iMenuItem_voc != null){
			for(int count = 0; count < iMenuItem_voc.size();count++){
				MenuItem menuItem_ = (MenuItem)iMenuItem_voc.elementAt(count);
				menuItem_.setX(0);
				// Stacks items upward so the last one ends at y 270: with 3 items getH is 60, so
				// they sit at y 210, 230 and 250.
				menuItem_.setY(270 - getH() + count*20);
				menuItem_.setW(60);
				menuItem_.setH(20);
				((MenuItem)iMenuItem_voc.elementAt(0)).setFouce(true);
				// Each item lays out its own children here, so children must already be added
				// before inint runs.
				menuItem_.init();
			}
		}
	}
	
	/**
	 * 显示
	 * @param g
	 */
	public void paint(Graphics g){
		if(open){
			g.setColor(255, 255, 255);
			// Whites out the whole 220 by 300 area first, so whatever the other state drew is
			// erased.
			g.fillRect(0, 0, 220, 300);
			
			g.setColor(0, 0, 255);
			// The border sits one pixel outside the gray panel, which exactly covers the stacked
			// items.
			g.drawRect(0, 270-getH()-1, 60, getH()+1);
			
			g.setColor(125, 125, 125);
			g.fillRect(0, 270-getH(), 60, getH());
			
			for(int count = 0; count < iMenuItem_voc.size();count++){
				MenuItem menuItem_ = (MenuItem)iMenuItem_voc.elementAt(count);
				menuItem_.draw(g);
			}
			g.setColor(0, 255, 0);
			g.drawString("取消", 5, 275, 0);
		}else{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 220, 300);
			
			g.setColor(0, 255, 0);
			g.drawString("选项", 5, 275, 0);
		} 	
	}
	
	/**
	 * 向向量组里添加值
	 * @param iMenuItem
	 */
	public void addVector(MenuItem iMenuItem){
		iMenuItem_voc.addElement(iMenuItem);
	}
	
	/**
	 * 清除组里所有的值
	 */
	public void cleanVector(){
		// Removes from the end, so no element shifts down while its index is still to be visited.
		for(int count = iMenuItem_voc.size() - 1; count >= 0;count--){
			iMenuItem_voc.removeElementAt(count);
		}
	}
	
	/**
	 * 获取组
	 * @return
	 */
	public lVector getVector(){
		return iMenuItem_voc;
	}
	
	/**
	 * 获取菜单总高度
	 * @return
	 */
	public int getH(){
		// Recomputed from the item count at 20 pixels each, so it follows adds and clears; 4 items
		// give 80.
		iMenuItemH = iMenuItem_voc.size()*20;
		return iMenuItemH;
	}
	
	/**
	 * 获取菜单总宽度
	 * @return
	 */
	public int getW(){
		return iMenuItemW;
	}
	
	/**
	 * 对菜单处理
	 * @param key
	 */
	public void update(int key){
		switch (key) {
		case UP_KEY: // 上
			if(!opened)
			{
				_currIndex--;
				// Byte index wraps: with 3 items, UP from 0 gives -1, which becomes 2.
				_currIndex = _currIndex < 0 ? (byte)(iMenuItem_voc.size()-1): _currIndex;
				MenuItem menuItem_ = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
				// Clearing every focus before setting one leaves a single focused top-level item.
				setFalse();
				menuItem_.setFouce(true);
			}else if(opened)
			{
				System.out.println("true");
				MenuItem _menuItem = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
				
				// The parent keeps its focus so its draw still shows the open submenu, while only
				// the child index moves.
				_menuItem.setFouce(true);
				_currIndex_chrild--;
				_currIndex_chrild = _currIndex_chrild < 0 ? (byte)(_menuItem.getVector().size()-1): _currIndex_chrild;
				
				System.out.println("_currIndex_chrild"+_currIndex_chrild);
				MenuItem _menuItem_chrild = (MenuItem)_menuItem.getVector().elementAt(_currIndex_chrild);
				setChrildFalse();
				_menuItem_chrild.setiFouce_child(true);
			}
			break;
		case DOWN_KEY: // 下
			
			if(!opened)
			{
				System.out.println("子菜单未打开");
				_currIndex++;
				// With 3 items, DOWN from 2 gives 3, which exceeds 2 and wraps to 0.
				_currIndex = _currIndex <= iMenuItem_voc.size()-1? _currIndex : 0;
				
				MenuItem menuItem_ = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
				
				setFalse();
				menuItem_.setFouce(true);
			}else if(opened)
			{
				System.out.println("子菜单已经打开");
				MenuItem _menuItem = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
				
				_menuItem.setFouce(true);
				_currIndex_chrild++;
				_currIndex_chrild = _currIndex_chrild <= _menuItem.getVector().size()-1 ? _currIndex_chrild : 0;
				System.out.println("_currIndex_chrild"+_currIndex_chrild);
				
				MenuItem _menuItem_chrild = (MenuItem)_menuItem.getVector().elementAt(_currIndex_chrild);
				setChrildFalse();
				System.out.println("子菜单状态"+_menuItem_chrild.getiFouce_child());
				_menuItem_chrild.setiFouce_child(true);
				System.out.println("子菜单状态"+_menuItem_chrild.getiFouce_child());
			}
			break;
		case RIGHT_KEY: // 右：打开子菜单
			MenuItem _menuItem2 = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
			if(_menuItem2.getFather())
			{
				// Opening restarts the child index at 0; items that are not fathers ignore RIGHT.
				_currIndex_chrild = 0;
				_menuItem2.setopenSubMenu(true);
				setopened(true);
			}
			break;
		case LEFT_KEY: // 左：关闭子菜单
			MenuItem _menuItem_close = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
			if(_menuItem_close.getFather())
			{
				_menuItem_close.setopenSubMenu(false);
			}
			// Child navigation ends even when the current item has no submenu.
			setopened(false);
			break;
		case FIRE_KEY: // 打开/关闭菜单
			// FIRE flips open, and each branch breaks, so FIRE does not fall through into CANCEL.
			if(open)
			{
				setopen(false);
				System.out.println("open = false");
				break;
			}
			if(!open)
			{
				setopen(true);
				System.out.println("open = true");
				break;
			}
		case CANCEL_KEY: // 返回
			// CANCEL clears both flags, then falls into default.
			setopened(false);
			setopen(false);
		default:
			break;
		}
	}
	
	/**
	 * 清除所有主菜单项的焦点
	 */
	public void setFalse(){
		for(int count = 0; count < iMenuItem_voc.size();count++){
			MenuItem menuItem = (MenuItem)iMenuItem_voc.elementAt(count);
			menuItem.setFouce(false);
		}
	}
	
	/**
	 * 清除当前主菜单项下所有子菜单项的焦点
	 */
	public void setChrildFalse(){
		// Only children of the item at _currIndex are cleared, which matches the submenu that UP
		// and DOWN are moving through.
		MenuItem currentItem = (MenuItem)iMenuItem_voc.elementAt(_currIndex);
		for(int count = 0; count < currentItem.getVector().size();count++){
			MenuItem childItem = (MenuItem)currentItem.getVector().elementAt(count);
			childItem.setiFouce_child(false);
		}
	}
	
	/**
	 * 设置菜单开/关
	 * @param isopen
	 */
	public void setopen(boolean isopen){
		open = isopen;
	}
	
	public boolean getopen(){
		return open;
	}
	
	public void setopened(boolean isopened){
		opened = isopened;
	}
	
	public boolean getopened(){
		return opened;
	}
	/**
	 * 设置菜单高度
	 * @param h
	 */
	public void setMenuItemH(int h){
		iMenuItemH = h;
	}
	
	public int getMenuItemH(){
		return iMenuItemH;
	}
	/**
	 * 设置菜单选项宽度
	 * @param w
	 */
	public void setMenuItemW(int w){
		this.iMenuItemW = w;
	}
	
	public int getMenuItemW(){
		return iMenuItemW;
	}
}
