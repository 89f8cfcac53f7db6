/*
 * Shows one of eight facial-expression images. setData maps a type byte to a path under /face/,
 * loads that image through ImgManager and marks it visible. paint draws it anchored top-left at
 * the given point while it is visible, and clear hides it and deletes the image by its path. Each
 * getInstance call creates a separate object, so instances share only the static path strings.
 */
package com.valsaren.game.part;

import com.valsaren.game.base.ImgManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Face {
    public static final byte TYPE_WHY =1;//为何
    public static final byte TYPE_CHIJING =2;//吃惊
    
    public static final byte TYPE_DAXIAO =3;//大笑
    public static final byte TYPE_FALENG =4;//发愣
   
    public static final byte TYPE_LIANHONG =5;//脸红
    public static final byte TYPE_NU =6;//怒
    public static final byte TYPE_TONGKU=7;//痛苦
    public static final byte TYPE_WEIXIAO=8;//微笑
    
    public static final String imgurl = "/face/";
    public static String imgWhy	=imgurl+"why.png";
    public static String imgChijing=imgurl+"chijing.png";
    public static String imgDaxiao=imgurl+"daxiao.png";
    public static String imgFaleng=imgurl+"faleng.png";
    public static String imgLianhong=imgurl+"lianhong.png";
    public static String imgNu=imgurl+"nu.png";
    public static String imgTongku=imgurl+"tongku.png";
    public static String imgWeixiao=imgurl+"weixiao.png";
    private Image image;
    private String url = null;
    private byte type;         
    public boolean isShow;
    
    /**
     * Returns a new Face on every call; nothing is kept or reused.
     */
    public static Face getInstance() {
    	Face instance=new Face();
    	return instance;
    }
    
    
    public void setData(byte _type) {
    	// A changed type drops the held image so the new path is loaded; calling again with the
    	// same type keeps the loaded image and only shows it again.
    	if (_type != type) image = null;
        type = _type;
        init();
        if (image==null) {
            image = ImgManager.getImageByName(url);
         }
        isShow=true;
    }
    
    /**
     * Types outside 1 to 8 match no case, so url keeps its earlier value, which is null for a new
     * object or after clear.
     */
    private void init() {
        switch (type) {
            case TYPE_WHY:
                url=imgWhy;
                break;
            case TYPE_CHIJING:
                url=imgChijing;
                break;
            case TYPE_DAXIAO:
            	url=imgDaxiao;
            	break;
            case TYPE_FALENG:
            	url=imgFaleng;
            	break;
            case TYPE_LIANHONG:
            	url=imgLianhong;
            	break;
            case TYPE_NU:
            	url=imgNu;
            	break;
            case TYPE_TONGKU:
            	url=imgTongku;
            	break;
             case TYPE_WEIXIAO:
            	url=imgWeixiao;
            	break;
        }
    }
    
    public void paint(Graphics g,int x,int y){
    	if (isShow&&image!=null) {
    		 g.drawImage(image, x,y, Graphics.TOP|Graphics.LEFT);
    		 }
    }
    
    public void clear() {
    	isShow=false;
    	 // Deletion happens only while a path is set, so a second clear, or a clear before any
    	 // setData, only hides the face.
    	 if (url != null) {
    	  ImgManager.delImageByName(url);
          image = null;
          url=null;
    	 }
    }
}
