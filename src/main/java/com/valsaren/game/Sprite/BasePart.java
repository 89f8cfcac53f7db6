/*
 * Holds an item's id, name, money and info, plus a count that CountSubOne lowers but never takes
 * below zero.
 */
package com.valsaren.game.Sprite;

public class BasePart {
	
	public int id;
	public String name;
	public int money;
	public String info;

	
	/**
	 * 设置和获取count
	 * */
	private int count = 0;
	public void SetCount( int cnt ){
		count = cnt;
	}
	public int GetCount(){
		return count;
	}
	/**
	 * 将count减1，不小于0
	 * */
	public void CountSubOne(){
		if( count > 0 )  count--;
	}
	
	
}
