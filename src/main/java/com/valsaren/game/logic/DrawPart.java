/*
 * Hands out one lazily created DrawPart through getInstance, holding private flags for up, down,
 * left, right, ok and cancel.
 */
package com.valsaren.game.logic;

public class DrawPart implements IConstance{

	public static DrawPart instance;
	
	private boolean up;
	private boolean down;
	private boolean left;
	private boolean right;
	private boolean ok;
	private boolean cancel;
	
	
	public static DrawPart getInstance() {
		if(instance == null)
			instance = new DrawPart();
		
		return instance;
	}
	
	
}
