package com.valsaren.game.part;

import com.valsaren.game.logic.IConstance;

/** 消息版*/
public class MsgBoard implements IConstance{
}
