/*
 * Holds one text message and paints it centered over a black full screen, wrapping it through
 * Split when it is wider than show_w at the default font. One shared instance keeps the text,
 * type, attached object and visibility flag; setData fills them, paint draws while isShow is set,
 * and updata only reports that flag.
 */
package com.valsaren.game.part;

import com.valsaren.game.base.Drawer;
import com.valsaren.game.base.Split;
import com.valsaren.game.logic.IConstance;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ShowInfo  implements IConstance{
	private static ShowInfo instance;
	public static  Font font=Drawer.deffont;//字体
	public String info;//文本
	public int type;
	
	public Object object;//携带参数
	public Split split;
	public boolean isShow;
	
	 public static  int show_w=240;//显示宽度
	 
	 /**说话**/
    public static  byte TYPE_SAY=10;
     /**返回合肥主出部分**/
    public static  byte TYPE_BACK_MAP_HeFeiZhuChu=12;
	public static ShowInfo getInstance(){
		if(instance==null){
			instance=new ShowInfo();
		}
		return instance;
	}
	

	
	public void setData(int _type,String _info){
	     type=_type;
		 info=_info;
		 // Example: text 300 pixels wide exceeds 240, so it goes to Split at width 240 with 3
		 // pixels between rows; narrower text is drawn as one line.
		 if(font.stringWidth(info)>show_w){
			 split=new Split(info,show_w,font);
			 split.setTextHSpace(3);//多定行间隔为3个像素
		 }else{split=null;}
		 
		 isShow=true;
	}
	/**带参数*/
	public void setData(int _type,String _info,Object obj){
	    // The object is set before delegating, and the two-argument form never resets it, so an
	    // earlier object stays attached.
	    object=obj;
	    setData(_type, _info);
	}
	public void paint(Graphics g){

		if(!isShow||info==null)return;
		int oldcolor=g.getColor();
		g.setColor(Drawer.COLOR_BLACK);
		  g.fillRect(0,0,SCREEN_WIDTH,SCREEN_HEIGHT);//全屏
		  g.setColor(Drawer.COLOR_WHITE);
		  if(split==null){
		  g.drawString(info,240, 240, Graphics.HCENTER|Graphics.BASELINE);
		  }else{
		  split.paintText(g, 0, split.getRowNum(), (SCREEN_WIDTH-show_w)/2,(SCREEN_HEIGHT- split.getStrHeight()*split.getRowNum())/2);
		  }
		  g.setColor(oldcolor);
	}
	
	public boolean updata(){
	return isShow;
	}
}
