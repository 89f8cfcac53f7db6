/*
 * Keeps repaint rectangles in parallel arrays, where slot i holds x, y, width, height and an
 * in-use flag.
 */
package com.valsaren.game.logic;

public class MapRepaintArea {
	public static final int MAXAREA =50;
	public boolean[] bFlag;
	public int[] nX;
	public int[] nY;
	public int[] nW;
	public int[] nH;
	public MapRepaintArea(){
		bFlag = new boolean[MAXAREA];
		nX = new int[MAXAREA];
		nY = new int[MAXAREA];
		nW = new int[MAXAREA];
		nH = new int[MAXAREA];
		init();
	}
	public MapRepaintArea(int nSize){
		bFlag = new boolean[nSize];
		nX = new int[nSize];
		nY = new int[nSize];
		nW = new int[nSize];
		nH = new int[nSize];
		init();
	}
	/**
	 * Loops on nX.length, which matches every array because the constructors allocate them at one
	 * size.
	 */
	public void init(){
		for(int i =0;i<nX.length;i++){
			bFlag[i] = false;
			nX[i] = 0;
			nY[i] = 0;
			nW[i] = 0;
			nH[i] = 0;
		}
	}
}
