package com.valsaren.game.Sprite;

/**
 * 战斗单位: what heroes (Role) and enemies (EnemyNpc) share, their life, level and attack.
 */
public class BattleNpc extends BaseNpc {
	public int m_life, m_maxLife;
	public int m_level = 1;
	public int m_atk;
	public int m_atkSpd;

	public BattleNpc(String _spxName, String _imageName) {
		super(_spxName, _imageName);
	}

	/** Releases what the unit holds; Role overrides it. */
	public void clear() {
	}
}
