/*
 * Holds one score entry as four strings.
 */
package com.valsaren.game.logic;

/**
 * 比分所有项
 */
public class MarkInfo {
	public String userId;
	public String userName;
	public String mark;
	public String rank;
}
