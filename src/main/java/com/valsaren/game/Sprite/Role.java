/*
 * Drives one placed defender. On each update, once the first-wave wait is over, it rebuilds the
 * list of live enemies within its forward range, applies a targeting rule chosen by m_id, and
 * launches a bullet whose art comes from bult_SqNo and whose stats are copied from this role. A
 * tick counter gates firing, while HX_BIAO roles instead run a two-shot volley held in Luching,
 * secondBltUse and biaoTimer. Upgrade bonuses are parsed from the shared roleUpLevAddVal table
 * into per-level arrays, which calcUplev applies after CheckCanUpLev has taken the gold, and
 * DelRole refunds part of what was spent. Every targeting helper reads InRangeEnemy, so
 * ChooseRangeEnemy must run before any of them.
 */
package com.valsaren.game.Sprite;

import com.valsaren.game.base.ExcelRead;
import com.valsaren.game.base.lVector;
import com.valsaren.game.logic.GEngine;

import javax.microedition.lcdui.Graphics;

public class Role extends BattleNpc {
	/**
	 * Despite the name, a larger value means slower fire: IsTimerOk reports ready once bult_timer
	 * reaches bult_hitHz times 10, and upgrades subtract from it.
	 */
	private float bult_hitHz = 3f;// 攻击速度
	/**
	 * Tick counter advanced by IsTimerOk and reset to 0 each time it reports ready.
	 */
	private int bult_timer = 0;
	/**
	 * Forward reach used by ChooseRangeEnemy and handed to every bullet; upgrades add to it.
	 */
	private int startAtkDistance = 300;
	/**
	 * Half-width of the square that IsInHurtArea tests when enemies are summed around a centre.
	 */
	private int bult_AtkRadius;// 子弹本身攻击半径
	private int bult_AtkForce = 5;// 攻击力（伤害值）
	private int bult_atkMode = 1;// 1：单体 2：范围

	/**
	 * Targets for the two shots of an HX_BIAO volley, set by AI_BIAO and fired by BiaoHXBultCon;
	 * both may point at the same enemy.
	 */
	public EnemyNpc bult_Atked_1;
	public EnemyNpc bult_Atked_2;
	/**
	 * Target chosen by the AI_* methods for every other role; null means nothing is fired on this
	 * tick.
	 */
	public EnemyNpc bult_singleAtked;

	/**
	 * Selects the sprite files and the bullet id in LaunchBullet; values outside 1 to 8 create no
	 * bullet.
	 */
	public int bult_SqNo = 1;// 子弹编号 1：攻 2：士 ……
	/**
	 * Rebuilt from GEngine.enemyArr by ChooseRangeEnemy before each selection; every targeting
	 * helper reads only this list.
	 */
	private lVector InRangeEnemy = new lVector();// 攻击范围的目标集合

	/**
	 * Only consulted for bult_SqNo 1, where true swaps the explosion art.
	 */
	public boolean changeExp = false;
	
	public boolean chongExp = false;//加速的标志
	
	private boolean isLocked = false;// 是否解锁
	private boolean canBattle = true;
	private boolean isCanChoose = true;// 是否可以选取
	private int batNeedDemond = 0;// “可以上阵的” 喵星精灵消耗量
	private int unLockNeedDemond;// “需要解锁的” 喵星精灵消耗量
	public int[] uplevGoldCoin = new int[5];// 升级所需要金币量
	lVector groupAtked = new lVector();
	
	/**
	 * Starts at 2, so the first BiaoHXBultCon call only rewinds it to 0 and the first shot comes
	 * one call later.
	 */
	public int secondBltUse = 2;//0 发射第一发子弹 1 等待发射第二发 2 发射完毕
	
	/**
	 * Counts the calls between the two HX_BIAO shots.
	 */
	public int biaoTimer = 0;
	/**
	 * True while an HX_BIAO volley is in progress; AutoLangchBult then skips both selection and
	 * the cooldown and only steps BiaoHXBultCon.
	 */
	private boolean Luching = false;
	
	// 每级升级加成的 攻击力， 攻击速度， 攻击距离
	public int[] uplev_Add_atk = new int[5];
	/**
	 * Like uplev_Add_atk and uplev_Add_distance, filled by PraseRoleUpLevVal and read by calcUplev
	 * at index m_level - 1, so entry 0 applies when going from level 1 to 2.
	 */
	public float[] uplev_Add_atkSpd = new float[5];
	public int[] uplev_Add_distance = new int[5]; 
	
	/**
	 * Written as a side result of T_NOTzero_TwoBltKilled and T_zero_TwoBltKilled, and read by
	 * AI_BIAO straight after those calls.
	 */
	private int T_NOTzero_TwoBltKill_npc_Cnt = 0;
	private int T_zero_TwoBltKill_npc_Cnt = 0;

	public static ExcelRead roleBaseVal;
	/**
	 * 存放喵星精灵的升级加成
	 */
	public static ExcelRead roleUpLevAddVal;

	public Role(String _spxName, String _imageName) {
		super(_spxName, _imageName);
	}

	/**
	 * Only the sprite and image names reach the base class; this form also sets isClear to false.
	 */
	public Role(String _id, String _name, String _spxName, String _imageName) {
		super(_spxName, _imageName);
		isClear = false;
	}

	/**
	 * Steps one HX_BIAO volley per call. Trace starting right after Luching is set: 2 becomes 0;
	 * the next call fires at bult_Atked_1 and moves to 1; biaoTimer then goes 0 to 1 to 2 over two
	 * calls; on the third call it resets, fires at bult_Atked_2, clears Luching and returns to 2.
	 * The second shot and the end of the volley happen only when bult_Atked_2 is non-null.
	 */
	private void BiaoHXBultCon() {
		// Any other value is only logged, and the state is left unchanged.
		if (secondBltUse < 0 || secondBltUse > 2) {
			GEngine.log("镖浣熊子弹标识错误");
			return;
		}

		if (secondBltUse == 0) { // 1 
			if (bult_Atked_1 != null) {
				secondBltUse = 1;
				LaunchBullet(bult_Atked_1);
			}

		} else if (secondBltUse == 1) {// 2
			if (biaoTimer < 2) {
				biaoTimer++;
			} else {
				biaoTimer = 0;
				if (bult_Atked_2 != null) {
					LaunchBullet(bult_Atked_2);
					Luching = false;
					secondBltUse = 2;
				}
			}

		} else if (secondBltUse == 2) {
			secondBltUse = 0;
		}
	}

	/**
	 * 复制对象，将初始的数据带入
	 */
	public static Role CopyRole(Role role) {
		// Builds a fresh role from the sprite names and copies identity, level, bullet stats and
		// costs; flags such as isLocked, canBattle and changeExp start at their field defaults.
		Role newrole = null;
		if (role == null) {
			GEngine.log("源对象为空");
			return null;
		}
		newrole = new Role(role.spxName, role.imageName);
		newrole.m_id = role.m_id;
		newrole.m_name = role.m_name;
		newrole.m_level = role.m_level;
		newrole.bult_hitHz = role.bult_hitHz;
		newrole.startAtkDistance = role.startAtkDistance;
		newrole.bult_atkMode = role.bult_atkMode;
		newrole.bult_AtkRadius = role.bult_AtkRadius;
		newrole.bult_AtkForce = role.bult_AtkForce;
		newrole.bult_SqNo = role.bult_SqNo;
		newrole.batNeedDemond = role.batNeedDemond;
		newrole.unLockNeedDemond = role.unLockNeedDemond;
		// The four level arrays are assigned by reference, so the copy and the source share the
		// same array objects, and PraseRoleUpLevVal, which writes into them in place, changes
		// both.
		newrole.uplevGoldCoin = role.uplevGoldCoin;
		newrole.uplev_Add_atk = role.uplev_Add_atk;
		newrole.uplev_Add_atkSpd = role.uplev_Add_atkSpd;
		newrole.uplev_Add_distance = role.uplev_Add_distance;
		return newrole;
	}

	public void SetBulletInfo(float hz, int startDist, int mode, int r,
			int atkForce) {
		// Overwrites the five bullet stats directly and leaves the level and upgrade arrays alone.
		bult_hitHz = hz;
		startAtkDistance = startDist;
		bult_atkMode = mode;
		bult_AtkRadius = r;
		bult_AtkForce = atkForce;
	}

	public int getStartAtkDis() {
		return startAtkDistance;
	}

	/**
	 * 设置子弹起始攻击距离
	 */
	public void setStartAtkDis(int startAtkDis) {
		startAtkDistance = startAtkDis;
	}

	public int getAtkForce() {
		return bult_AtkForce;
	}

	/**
	 * Also moves the one-shot and two-shot kill thresholds that the targeting rules compare life
	 * against.
	 */
	public void setAtkForce(int atkForce) {
		bult_AtkForce = atkForce;
	}

	public float getAtkHz() {
		return bult_hitHz;
	}

	public void setAtkHz(float hz) {
		bult_hitHz = hz;
	}

	private boolean IsTimerOk() {
		boolean z = false;
		// Ready when bult_timer * 100 reaches bult_hitHz * 1000. With bult_hitHz 3, the counter
		// climbs from 0 to 29 while returning false, reaches 30 on the 31st call, then resets and
		// returns true, so a shot comes every 31 calls.
		if ((bult_timer * 100) < bult_hitHz * 1000f) {
			bult_timer++;
		} else {
			bult_timer = 0;
			z = true;
		}
		return z;
	}

	public void ChangeBullet(boolean t) {
		changeExp = t;
	}

	public void LaunchBullet(EnemyNpc destnpc) {
		// The attack pose is set even when bult_SqNo matches no branch and nothing is fired.
		setSate(STATE_ATK);// 动作状态 攻击
		Bullet bult = null;
		if (bult_SqNo == 1) {
			bult = CreateBullet("/npc/bult_gong.sprite",
					"/npc/bult_gong.png", 998, 50, destnpc, 1);
			// Only bullet type 1 has a choice of explosion, driven by ChangeBullet.
			if(!changeExp)
				bult.CreateExplosion("/npc/com_baoza.sprite",
					"/npc/com_baoza.png");
			else{
				bult.CreateExplosion("/npc/gong_huo.sprite",
						"/npc/gong_huo.png");
			}
		} else if (bult_SqNo == 2) {
			bult = CreateBullet("/npc/bult_shi.sprite",
					"/npc/bult_shi.png", 998, 50, destnpc, 2);
			bult.CreateExplosion("/npc/com_baoza.sprite",
					"/npc/com_baoza.png");
		} else if (bult_SqNo == 3) {
			bult = CreateBullet("/npc/bult_huo.sprite",
					"/npc/bult_huo.png", 998, 50, destnpc, 3);
			bult.CreateExplosion("/npc/huo_baoza.sprite",
					"/npc/huo_baoza.png");
		} else if (bult_SqNo == 4) {
			bult = CreateBullet("/npc/bult_chong.sprite",
					"/npc/bult_chong.png", 998, 50, destnpc, 4);
			bult.CreateExplosion("/npc/com_baoza.sprite",
					"/npc/com_baoza.png");
		} else if (bult_SqNo == 5) {
			bult = CreateBullet("/npc/bult_dian.sprite",
					"/npc/bult_dian.png", 998, 50, destnpc, 5);
			bult.CreateExplosion("/npc/dian_baoza.sprite",
					"/npc/dian_baoza.png");
		} else if (bult_SqNo == 6) {
			bult = CreateBullet("/npc/bult_bao.sprite",
					"/npc/bult_bao.png", 998, 50, destnpc,6);
			bult.CreateExplosion("/npc/bao_baoza.sprite",
					"/npc/bao_baoza.png");
		} else if (bult_SqNo == 7) {
			bult = CreateBullet("/npc/bult_bing.sprite",
					"/npc/bult_bing.png", 998, 50, destnpc,7);
			bult.CreateExplosion("/npc/bing_baoza.sprite",
					"/npc/bing_baoza.png");
		} else if (bult_SqNo == 8) {
			bult = CreateBullet("/npc/bult_biao.sprite",
					"/npc/bult_biao.png", 998, 50, destnpc,8);
			bult.CreateExplosion("/npc/com_baoza.sprite",
					"/npc/com_baoza.png");
		}
		// The bullet only takes part in the game once it is in GEngine.bulletArr.
		if(bult != null)
			GEngine.bulletArr.addElement(bult);

	}

	/**
	 * dir and spd go straight to Bullet.Start; bult_id tags the bullet for SetBultVal.
	 */
	public Bullet CreateBullet(String _spxName, String _imageName, int dir,
			int spd, EnemyNpc destnpc, int bult_id) {
		Bullet bullet = new Bullet(_spxName ,_imageName);
		bullet.setVisible(true);
		// Shots start at the role's x; only the height is offset per role id, and roles with other
		// ids fire from their own origin.
		int nX = getX();
		int nY = getY();
		if (m_id == HX_CHONG) {
			nY -= 35; // 射子弹的位置

		} else if (m_id == HX_GONG) {
			nY -= 20;
		} else if (m_id == HX_SHI) {
			nY -= 20;
		} else if (m_id == HX_HUO) {
			nY -= 30; // 射子弹的位置
		} else if (m_id == HX_DIAN) {
			nY -= 5;
		} else if (m_id == HX_BAO) {
			nY -= 30;
		} else if (m_id == HX_BING) {
			nY -= 5;
		} else if (m_id == HX_BIAO) {
			nY -= 8;
		}

		// Stats are passed as their current values, so a bullet carries the range, mode, radius
		// and force the role had at launch.
		bullet.Start(destnpc, nX, nY, dir, spd);
		bullet.SetBultVal(bult_id, startAtkDistance, bult_atkMode,
				bult_AtkRadius, bult_AtkForce);
		return bullet;
	}

	private void ChooseRangeEnemy() {
		// Cleared first so that enemies killed or removed since the last tick drop out.
		InRangeEnemy.removeAllElements();
		for (int i = 0; i < GEngine.enemyArr.size(); i++) {
			EnemyNpc enemy = (EnemyNpc) GEngine.enemyArr.elementAt(i);
			if(enemy!=null)
			if (enemy != null && enemy.m_life > 0) {
				// 目前选敌条件仅有子弹起始攻击距离
				if (startAtkDistance >= (enemy.getX() - x)) {
					// Only the forward gap is checked, with no lower bound, so enemies at or
					// behind the role's x always pass. Example: with x 100 and range 300, enemies
					// at 400 and at 50 are kept but one at 401 is dropped.
					InRangeEnemy.addElement(enemy);
				}
			}
		}
	}

	/**
	 * Called on every update. Roles other than HX_BIAO must pass IsTimerOk first; HX_BIAO is
	 * exempt here because its cooldown is checked further down, and only between volleys.
	 */
	private void AutoLangchBult() {
		// 判断子弹冷却
		if (m_id != HX_BIAO && !IsTimerOk())
			return;
		if (m_id == HX_BIAO) {
			if (Luching) {
				BiaoHXBultCon();
				return;
			} else {
				ChooseRangeEnemy();
				// The cooldown ticks only between volleys, so the wait restarts after each second
				// shot.
				if (!Luching && IsTimerOk()) {
					AI_BIAO();
					// An empty range leaves both targets null, and no volley starts.
					if (bult_Atked_1 == null && bult_Atked_2 == null) {
						Luching = false;
					} else {
						Luching = true;
					}
				}
			}
		} else {
			// 选敌
			ChooseRangeEnemy();
			AI_ChooseEnemy();
			// Both modes fire one bullet at the chosen enemy. The AI_* methods return null when
			// bult_atkMode does not match what they expect (single for GONG, CHONG and DIAN, group
			// for SHI, HUO and BAO), and then this cooldown tick is spent without firing.
			if (bult_atkMode == BULLET_SINGLE) {
				/* 单体攻击子弹 */
				if (bult_singleAtked != null){
					LaunchBullet(bult_singleAtked);
				}
			} else if (bult_atkMode == BULLET_GROUP) {
				/* 范围攻击子弹 */
				if (bult_singleAtked != null){
					LaunchBullet(bult_singleAtked);
				}
			} else {
				GEngine.log("子弹发射模式出错");
			}
		}
	}

	private EnemyNpc SingleAtkChoose(int arrivedTimeParam, int lifeParam,
			int DpsParam) {

		// Picks the live enemy with the highest Get_AIScore; each new score is compared with the
		// AI_score field of the current best, and ties keep the earlier enemy.
		EnemyNpc heightEstScoreEnemy = null;
		for (int i = 0; i < InRangeEnemy.size(); i++) {

			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);

			if (npc != null && npc.m_life > 0) {
				int tempScore = npc.Get_AIScore(this.m_atk, arrivedTimeParam,
						lifeParam, DpsParam);
				if (heightEstScoreEnemy == null) {
					heightEstScoreEnemy = npc;
				} else {
					if (tempScore > heightEstScoreEnemy.AI_score) {
						heightEstScoreEnemy = npc;
					}
				}
			}
		}
		return heightEstScoreEnemy;
	}

	/**
	 * True as soon as one live enemy has an arrival time above 0.
	 */
	private boolean IsHaveT_NOT_zero() {
		boolean val = false;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				int T = npc.getArrivedTime();
				if (T > 0)
					return true;
			}
		}
		return val;
	}

	/**
	 * True as soon as one live enemy has an arrival time of 0 or less.
	 */
	private boolean IsHaveT_zero() {
		boolean val = false;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				int T = npc.getArrivedTime();
				if (T <= 0)
					return true;
			}
		}
		return val;
	}

	/**
	 * With isT_zero, only enemies whose arrival time is exactly 0 count; otherwise any live one
	 * does. An enemy counts as a one-shot kill when its life is at most bult_AtkForce, for example
	 * life 5 against force 5.
	 */
	private boolean IsHaveBisha(boolean isT_zero) {
		boolean val = false;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (isT_zero) {
				if (npc != null && npc.m_life > 0) {
					int start = npc.getArrivedTime();
					if (start == 0) {
						int hp = npc.m_life;
						if (hp <= bult_AtkForce)
							return true;
					}
				}
			} else {
				if (npc != null && npc.m_life > 0) {
					int hp = npc.m_life;
					if (hp <= bult_AtkForce)
						return true;
				}
			}
		}
		return val;
	}

	private void AI_GONG() {
		// Reset first so that a mode other than BULLET_SINGLE leaves no target.
		bult_singleAtked = null;
		if (bult_atkMode == BULLET_SINGLE) {
			EnemyNpc HP_minest = null;
			EnemyNpc HP_maxest = null;
			EnemyNpc T_smallEst = null;
			EnemyNpc TDH_SmallEst = null;
			// Order of preference: among enemies at T 0, the toughest one-shot kill, otherwise the
			// weakest; with no T 0 enemy, the killable one arriving soonest, otherwise the
			// smallest T * HP * DPS.
			if (IsHaveT_zero()) {
				if (IsHaveBisha(true)) {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								int hp = npc.m_life;
								if (hp <= bult_AtkForce) {
									// 血量最多的必杀敌人
									if (HP_maxest == null) {
										HP_maxest = npc;
									} else {
										// The strict comparison keeps the earlier enemy on ties.
										if (HP_maxest.m_life < npc.m_life) {
											HP_maxest = npc;
										}
									}
								}
							}
						}
					}
					bult_singleAtked = HP_maxest;
					return;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								// T为0时选择最小血量的
								if (HP_minest == null) {
									HP_minest = npc;
								} else {

									if (HP_minest.m_life > npc.m_life)
										HP_minest = npc;
								}
							}
						}
					}
					bult_singleAtked = HP_minest;
					return;
				}
			} else {
				if (IsHaveBisha(false)) {
					// 可杀敌人 到达时间短 优先击杀
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int hp = npc.m_life;
							if (hp <= bult_AtkForce) {
								int start = npc.getArrivedTime();
								if (T_smallEst == null) {
									T_smallEst = npc;
								} else {
									if (T_smallEst.getArrivedTime() > npc
											.getArrivedTime()) {
										T_smallEst = npc;
									}
								}
							}
						}
					}
					bult_singleAtked = T_smallEst;
					return;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int T = npc.getArrivedTime();
							int HP = npc.getHP();
							float dps = npc.getDPS();
							if (TDH_SmallEst == null) {
								TDH_SmallEst = npc;
							} else {
								int T_s = TDH_SmallEst.getArrivedTime();
								int HP_s = TDH_SmallEst.getHP();
								float dps_s = TDH_SmallEst.getDPS();

								// int times int times float is computed as a float. Every live
								// enemy here has a positive arrival time, because IsHaveT_zero
								// returned false.
								if (T * HP * dps < T_s * HP_s * dps_s)
									TDH_SmallEst = npc;
							}
						}
					}
					bult_singleAtked = TDH_SmallEst;
					return;
				}
			}
		}
	}

	private void AI_SHI() {
		bult_singleAtked = null;
		// Group shooter: at T 0, the toughest enemy; otherwise the toughest one-shot kill, and
		// failing that the largest T * DPS * life.
		if (bult_atkMode == BULLET_GROUP) {
			EnemyNpc HP_maxest = null;
			EnemyNpc TDPSHP_maxEst = null;

			if (IsHaveT_zero()) {
				for (int i = 0; i < InRangeEnemy.size(); i++) {
					EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
					if (npc != null && npc.m_life > 0) {
						int start = npc.getArrivedTime();
						if (start == 0) {
							// T为0的怪物中 血量最高的
							if (HP_maxest == null) {
								HP_maxest = npc;
							} else {
								if (HP_maxest.m_life < npc.m_life) {
									HP_maxest = npc;
								}
							}
						}
					}
				}
				bult_singleAtked = HP_maxest;
				return;
			} else {
				if (IsHaveBisha(false)) {
					// 可杀的怪物中血量最高的
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							if (npc.m_life <= bult_AtkForce) {
								if (HP_maxest == null) {
									HP_maxest = npc;
								} else {
									if (HP_maxest.m_life < npc.m_life) {
										HP_maxest = npc;
									}
								}
							}
						}
					}
					bult_singleAtked = HP_maxest;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {

							// 选择 最大 T * dps * hp
							if (TDPSHP_maxEst == null) {
								TDPSHP_maxEst = npc;
							} else {
								int t = npc.getArrivedTime();
								float dps = npc.getDPS();
								int hp = npc.m_life;

								int TMP_T = TDPSHP_maxEst.getArrivedTime();
								float TMP_DPS = TDPSHP_maxEst.getDPS();
								int TMP_HP = TDPSHP_maxEst.m_life;

								// Example: T 4, DPS 2 and life 10 score 80, which beats T 10, DPS
								// 1 and life 6 at 60.
								if ((t * dps * hp) > (TMP_HP * TMP_DPS * TMP_T)) {
									TDPSHP_maxEst = npc;
								}
							}
						}
					}
					bult_singleAtked = TDPSHP_maxEst;
				}
			}

		}
	}

	private void AI_HUO() {

		bult_singleAtked = null;
		// At T 0, the toughest enemy; otherwise the one arriving soonest, with ties going to the
		// earlier enemy.
		if (bult_atkMode == BULLET_GROUP) {
			EnemyNpc HP_maxest = null;
			EnemyNpc T_smallEst = null;

			if (IsHaveT_zero()) {
				for (int i = 0; i < InRangeEnemy.size(); i++) {
					EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
					if (npc != null && npc.m_life > 0) {
						int start = npc.getArrivedTime();
						if (start == 0) {
							// T为0的怪物中 血量最高的
							if (HP_maxest == null) {
								HP_maxest = npc;
							} else {
								if (HP_maxest.m_life < npc.m_life) {
									HP_maxest = npc;
								}
							}
						}
					}
				}
				bult_singleAtked = HP_maxest;
				return;
			} else {
				for (int i = 0; i < InRangeEnemy.size(); i++) {
					EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
					if (npc != null && npc.m_life > 0) {
						if (T_smallEst == null) {
							T_smallEst = npc;
						} else {
							if (T_smallEst.getArrivedTime() > npc
									.getArrivedTime()) {
								T_smallEst = npc;
							}
						}
					}
				}
				bult_singleAtked = T_smallEst;
			}
		}
	}

	private void AI_CHONG() {
		bult_singleAtked = null;
		// Same as AI_GONG until the last case, which prefers the highest life per unit of arrival
		// time.
		if (bult_atkMode == BULLET_SINGLE) {
			EnemyNpc HP_minest = null;
			EnemyNpc HP_maxest = null;
			EnemyNpc T_smallEst = null;
			EnemyNpc HP_T_max = null;
			if (IsHaveT_zero()) {
				if (IsHaveBisha(true)) {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								int hp = npc.m_life;
								if (hp <= bult_AtkForce) {
									// 血量最多的必杀敌人
									if (HP_maxest == null) {
										HP_maxest = npc;
									} else {
										if (HP_maxest.m_life < npc.m_life) {
											HP_maxest = npc;
										}
									}
								}
							}
						}
					}
					bult_singleAtked = HP_maxest;
					return;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								// T为0时选择最小血量的
								if (HP_minest == null) {
									HP_minest = npc;
								} else {

									if (HP_minest.m_life > npc.m_life)
										HP_minest = npc;
								}
							}
						}
					}
					bult_singleAtked = HP_minest;
					return;
				}
			} else {
				if (IsHaveBisha(false)) {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int hp = npc.m_life;
							if (hp <= bult_AtkForce) {
								int start = npc.getArrivedTime();
								if (T_smallEst == null) {
									T_smallEst = npc;
								} else {
									if (T_smallEst.getArrivedTime() > npc
											.getArrivedTime()) {
										T_smallEst = npc;
									}
								}
							}
						}
					}
					bult_singleAtked = T_smallEst;
					return;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							// 选择 最大 HP/T
							if (HP_T_max == null) {
								HP_T_max = npc;
							} else {
								int HP = npc.m_life;
								int T = npc.getArrivedTime();

								int hp_max = HP_T_max.m_life;
								int t_max = HP_T_max.getArrivedTime();

								// T is positive for every candidate here, because IsHaveT_zero
								// returned false, so the divisor is never 0. Example: life 20 at T
								// 4 gives 5.0 and beats life 30 at T 10, which gives 3.0.
								if ((float) HP / (float) T > (float) hp_max
										/ (float) t_max) {
									HP_T_max = npc;
								}
							}
						}
					}
					bult_singleAtked = HP_T_max;
				}
			}
		}

	}

	private void AI_DIAN() {
		bult_singleAtked = null;
		// At T 0: the toughest one-shot kill, otherwise the largest life * DPS. With no T 0 enemy:
		// the toughest one-shot kill, otherwise the soonest arrival.
		if (bult_atkMode == BULLET_SINGLE) {
			EnemyNpc HP_maxest = null;
			EnemyNpc T_smallEst = null;
			EnemyNpc DPS_HP_max = null;
			if (IsHaveT_zero()) {
				if (IsHaveBisha(true)) {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								int hp = npc.m_life;
								if (hp <= bult_AtkForce) {
									// 血量最多的必杀敌人
									if (HP_maxest == null) {
										HP_maxest = npc;
									} else {
										if (HP_maxest.m_life < npc.m_life) {
											HP_maxest = npc;
										}
									}
								}
							}
						}
					}
					bult_singleAtked = HP_maxest;
					return;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (start == 0) {
								// T为0时选择 DPS * HP 大的
								if (DPS_HP_max == null) {
									DPS_HP_max = npc;
								} else {
									float dps = npc.getDPS();
									int hp = npc.m_life;

									float TMP_DPS = DPS_HP_max.getDPS();
									int TMP_HP = DPS_HP_max.m_life;

									if (hp * dps > TMP_HP * TMP_DPS) {
										DPS_HP_max = npc;
									}

								}
							}
						}
					}
					bult_singleAtked = DPS_HP_max;
					return;
				}

			} else {
				if (IsHaveBisha(false)) {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int hp = npc.m_life;
							if (hp <= bult_AtkForce) {
								if (HP_maxest == null) {
									HP_maxest = npc;
								} else {
									if (HP_maxest.m_life < npc.m_life) {
										HP_maxest = npc;
									}
								}
							}
						}
					}
					bult_singleAtked = HP_maxest;
				} else {
					for (int i = 0; i < InRangeEnemy.size(); i++) {
						EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
						if (npc != null && npc.m_life > 0) {
							int start = npc.getArrivedTime();
							if (T_smallEst == null) {
								T_smallEst = npc;
							} else {
								if (T_smallEst.getArrivedTime() > npc
										.getArrivedTime()) {
									T_smallEst = npc;
								}
							}
						}
					}
					bult_singleAtked = T_smallEst;
				}
			}
		}
	}

	private void AI_BAO() {
		bult_singleAtked = null;
		// Picks the enemy whose surrounding square holds the most life, restricted to T 0 centres
		// when any live enemy has an arrival time of 0 or less.
		if (bult_atkMode == BULLET_GROUP) {
			if (IsHaveT_zero()) {
				bult_singleAtked = ChooseAroundHpMaxNpc(true);
			} else {
				bult_singleAtked = ChooseAroundHpMaxNpc(false);
			}
		}
	}

	/**
	 * No attack-mode check here. While any live enemy is still on its way, it targets the centre
	 * with the largest summed move speed; otherwise, the T 0 centre with the largest summed life.
	 */
	private void AI_BING() {
		bult_singleAtked = null;
		if (IsHaveT_NOT_zero()) {
			bult_singleAtked = ChooseAroundSpdMaxNpc();
		} else {
			bult_singleAtked = ChooseAroundHpMaxNpc(true);
		}
	}

	private void AI_BIAO() {
		// Cleared first, because each Chs_* helper fills the targets by scanning InRangeEnemy and
		// relies on them starting null.
		bult_Atked_1 = null;
		bult_Atked_2 = null;

		// 判断怪物数量是否小于2
		boolean isMultEnemy = false;
		int tmpCnt = 0;
		// Counts live enemies but stops at 2, since the only cases that matter are none, one or
		// several.
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				tmpCnt++;
				if (tmpCnt >= 2) {
					isMultEnemy = true;
					break;
				}
			}
		}

		// Leaves both targets null, so AutoLangchBult keeps Luching false.
		if (tmpCnt == 0)
			return;
		if (!isMultEnemy) {
			Chs_NotMultEnemy();
		} else {
			if (IsHaveT_zero()) {
				// 存在T=0的怪
				if (IsMult_T_Zero()) {
					// A two-shot kill means life at most 2 * bult_AtkForce; with force 5, a life
					// of 10 qualifies and 11 does not.
					if (T_zero_TwoBltKilled()) {
						// 有T=0并且两发子弹能杀死的怪物

						boolean T_zero_Mult_twoBltKill = false;
						// Read right after T_zero_TwoBltKilled, which recounts it on every call.
						if (T_zero_TwoBltKill_npc_Cnt >= 2) {
							T_zero_Mult_twoBltKill = true;
						} else
							T_zero_Mult_twoBltKill = false;

						if (T_zero_Mult_twoBltKill) {
							Chs_Tzero_TwoKill_Hpmax();
						} else {
							// 只有一个怪能被两发子弹杀死
							Chs_Tzero_Two_killed();
						}
					} else {
						// T=0的怪都无法杀死 选择T=0中血量最大的两个怪
						Chs_Tzero_twoCanot_kill();
					}

				} else {
					Chs_Tzero_NotMult();
				}
			} else {
				// 只有没到时间的怪

				if (T_NOTzero_TwoBltKilled()) {
					// Set by the T_NOTzero_TwoBltKilled call just above.
					if (T_NOTzero_TwoBltKill_npc_Cnt >= 2) {
						Chs_NotZero_TwoKill_Mult();
					} else {
						Chs_NotZero_TwoKill_Single();
					}
				} else {
					// 没有两发子弹杀得死的
					Chs_NotZero_NotTwoKill();
				}
			}
		}

	}

	/**
	 * Exactly one live enemy, so both shots go to it.
	 */
	private void Chs_NotMultEnemy() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				bult_Atked_1 = npc;
				bult_Atked_2 = npc;
				break;
			}
		}
	}

	/**
	 * Reached when only one live enemy has T 0; both shots go to the first such enemy.
	 */
	private void Chs_Tzero_NotMult() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				if (npc.getArrivedTime() == 0) {
					bult_Atked_1 = npc;
					bult_Atked_2 = npc;
					break;
				}
			}
		}
	}

	private void Chs_NotZero_NotTwoKill() {

		// The first pass takes the highest life among enemies still on their way, and the second
		// takes the highest of the rest. The caller has at least two live enemies, all with
		// positive arrival time, so both targets end up set.
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0) {
				if (bult_Atked_1 == null) {
					bult_Atked_1 = npc;
				} else {
					if (bult_Atked_1.m_life < npc.m_life) {
						bult_Atked_1 = npc;
					}
				}
			}
		}

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0
					&& npc != bult_Atked_1) {
				if (bult_Atked_2 == null) {
					bult_Atked_2 = npc;
				} else {
					if (bult_Atked_2.m_life < npc.m_life) {
						bult_Atked_2 = npc;
					}
				}
			}
		}
	}

	/**
	 * Only one on-the-way enemy can die to two shots, so both shots go to it.
	 */
	private void Chs_NotZero_TwoKill_Single() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0
					&& npc.m_life <= bult_AtkForce * 2) {

				bult_Atked_1 = npc;
				bult_Atked_2 = npc;
				break;
			}
		}
	}

	/**
	 * Two passes: the two-shot-killable enemy with the most life, then the next one; the count of
	 * at least 2 guarantees both are found.
	 */
	private void Chs_NotZero_TwoKill_Mult() {
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					if (bult_Atked_1 == null) {
						bult_Atked_1 = npc;
					} else {
						if (bult_Atked_1.m_life < npc.m_life) {
							bult_Atked_1 = npc;
						}
					}
				}
			}
		}

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);

			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					if (npc != bult_Atked_1) {
						if (bult_Atked_2 == null) {
							bult_Atked_2 = npc;
						} else {
							if (bult_Atked_2.m_life < npc.m_life) {
								bult_Atked_2 = npc;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * true 有 2个子弹能杀死没到时间的怪 false 没有2个子弹能杀死没到时间的怪
	 */
	private boolean T_NOTzero_TwoBltKilled() {

		boolean z = false;
		// Reset before counting so that a count from an earlier tick cannot leak into AI_BIAO.
		T_NOTzero_TwoBltKill_npc_Cnt = 0;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() > 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					T_NOTzero_TwoBltKill_npc_Cnt++;
				}
			}
		}

		if (T_NOTzero_TwoBltKill_npc_Cnt > 0) {
			z = true;
		}
		return z;
	}

	/**
	 * Several T 0 enemies, none killable in two shots: takes the two with the most life, and both
	 * are found because IsMult_T_Zero saw at least two.
	 */
	private void Chs_Tzero_twoCanot_kill() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0) {
				if (bult_Atked_1 == null) {
					bult_Atked_1 = npc;
				} else {
					if (bult_Atked_1.m_life < npc.m_life) {
						bult_Atked_1 = npc;
					}
				}
			}
		}

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0
					&& npc != bult_Atked_1) {
				if (bult_Atked_2 == null) {
					bult_Atked_2 = npc;
				} else {
					if (bult_Atked_2.m_life < npc.m_life) {
						bult_Atked_2 = npc;
					}
				}
			}
		}
	}

	/**
	 * Same two-pass pick as Chs_Tzero_twoCanot_kill, limited to T 0 enemies with life at most 2 *
	 * bult_AtkForce.
	 */
	private void Chs_Tzero_TwoKill_Hpmax() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					if (bult_Atked_1 == null) {
						bult_Atked_1 = npc;
					} else {
						if (bult_Atked_1.m_life < npc.m_life) {
							bult_Atked_1 = npc;
						}
					}
				}
			}
		}

		// 寻找 第2个血量最大的怪
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					if (npc != bult_Atked_1) {
						if (bult_Atked_2 == null) {
							bult_Atked_2 = npc;
						} else {
							if (bult_Atked_2.m_life < npc.m_life) {
								bult_Atked_2 = npc;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only one T 0 enemy qualifies, so the first match takes both shots.
	 */
	private void Chs_Tzero_Two_killed() {

		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					bult_Atked_1 = npc;
					bult_Atked_2 = npc;
					break;
				}
			}
		}
	}

	/**
	 * 是否有两发子弹能杀死的 T=0怪
	 */
	private boolean T_zero_TwoBltKilled() {
		boolean z = false;
		// Reset before counting, as with T_NOTzero_TwoBltKill_npc_Cnt.
		T_zero_TwoBltKill_npc_Cnt = 0;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0 && npc.getArrivedTime() == 0) {
				if (npc.m_life <= bult_AtkForce * 2) {
					T_zero_TwoBltKill_npc_Cnt++;
				}
			}
		}

		if (T_zero_TwoBltKill_npc_Cnt > 0) {
			z = true;
		}

		return z;
	}

	private boolean IsMult_T_Zero() {
		boolean z = false;
		// Returns as soon as a second live enemy with an arrival time of exactly 0 is found.
		int cnt = 0;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				if (npc.getArrivedTime() == 0) {
					cnt++;
					if (cnt >= 2) {
						return true;
					}
				}
			}
		}

		return z;
	}

	/**
	 * 选择周围敌人移动速度总和最大的
	 */
	private EnemyNpc ChooseAroundSpdMaxNpc() {
		// For each live centre, sums move_spd over every live enemy inside its square (the centre
		// included, when bult_AtkRadius is above 0), stores the total in aroundEnemySpdAll and
		// keeps the largest; ties keep the earlier enemy.
		EnemyNpc spdArd_Max = null;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);
			if (npc != null && npc.m_life > 0) {
				// Reset for each centre, because the total is accumulated on the enemy object
				// itself.
				npc.aroundEnemySpdAll = 0;
				for (int j = 0; j < InRangeEnemy.size(); j++) {
					EnemyNpc tmp = (EnemyNpc) InRangeEnemy.elementAt(j);
					if (tmp != null && tmp.m_life > 0) {
						if (IsInHurtArea(tmp, npc.x, npc.y, bult_AtkRadius)) {
							npc.aroundEnemySpdAll += tmp.move_spd;
						}
					}
				}

				if (spdArd_Max == null) {
					spdArd_Max = npc;
				} else {
					if (spdArd_Max.aroundEnemySpdAll < npc.aroundEnemySpdAll) {
						spdArd_Max = npc;
					}
				}
			}
		}
		return spdArd_Max;
	}

	/**
	 * With onlyTZero true only T 0 enemies can be centres, but the sums still count every live enemy in
	 * range. A centre counts itself when bult_AtkRadius > 0. Totals are written into each enemy's
	 * aroundEnemyHpAll as scratch values, and ties keep the earlier enemy.
	 */
	private EnemyNpc ChooseAroundHpMaxNpc(boolean onlyTZero) {
		EnemyNpc hp_Max = null;
		for (int i = 0; i < InRangeEnemy.size(); i++) {
			EnemyNpc npc = (EnemyNpc) InRangeEnemy.elementAt(i);

			if (onlyTZero) {
				if (npc != null && npc.m_life > 0) {
					if (npc.getArrivedTime() == 0) {
						npc.aroundEnemyHpAll = 0;
						for (int j = 0; j < InRangeEnemy.size(); j++) {
							EnemyNpc tmp = (EnemyNpc) InRangeEnemy.elementAt(j);
							if (tmp != null && tmp.m_life > 0) {
								if (IsInHurtArea(tmp, npc.x, npc.y,
										bult_AtkRadius)) {
									npc.aroundEnemyHpAll += tmp.m_life;
								}
							}
						}

						if (hp_Max == null) {
							hp_Max = npc;
						} else {
							if (hp_Max.aroundEnemyHpAll < npc.aroundEnemyHpAll) {
								hp_Max = npc;
							}
						}
					}
				}
			} else {
				if (npc != null && npc.m_life > 0) {
					
					npc.aroundEnemyHpAll = 0;
					for (int j = 0; j < InRangeEnemy.size(); j++) {
						EnemyNpc tmp = (EnemyNpc) InRangeEnemy.elementAt(j);
						if (tmp != null && tmp.m_life > 0) {
							if (IsInHurtArea(tmp, npc.x, npc.y,
									bult_AtkRadius)) {
								npc.aroundEnemyHpAll += tmp.m_life;
							}
						}
					}

					if (hp_Max == null) {
						hp_Max = npc;
					} else {
						if (hp_Max.aroundEnemyHpAll < npc.aroundEnemyHpAll) {
							hp_Max = npc;
						}
					}
				}
			}
		}

		return hp_Max;
	}

	private boolean IsInHurtArea(EnemyNpc enemy, int hurt_x, int hurt_y,
			int hurt_r) {

		// An axis-aligned square with strict bounds, not a circle. With radius 40 around (100,
		// 100), an enemy at (139, 100) is inside and one at (140, 100) is not; a radius of 0 or
		// less never matches.
		if (enemy.x > hurt_x - hurt_r && enemy.x < hurt_x + hurt_r
				&& enemy.y > hurt_y - hurt_r && enemy.y < hurt_y + hurt_r) {
			return true;
		} else
			return false;

	}

	private void AI_ChooseEnemy() {

		// Ids without a case, HX_BIAO included, leave bult_singleAtked as it was.
		switch (m_id) {
		case HX_GONG:
			// 攻
			AI_GONG();
			break;

		case HX_SHI:
			// 士
			AI_SHI();
			break;

		case HX_HUO:
			// 火
			AI_HUO();
			break;

		case HX_CHONG:
			// 冲
			AI_CHONG();

			break;

		case HX_DIAN:
			// 电
			AI_DIAN();
			break;

		case HX_BAO:
			// 暴
			AI_BAO();
			break;

		case HX_BING:
			// 冰
			AI_BING();
			break;
		default:
			break;
		}
	}

	public void setRoleBaseData(int _hp, int _mp, int _attack, int _defence,
			int _attactSpeed) {

	}

	@Override
	public void paint(Graphics g) {

		super.paint(g);
		// The level number is drawn 20 pixels above the role's y.
		GEngine.DrawNum(g, m_level, x, y - 20, 0);
	}

	@Override
	public void update() {

		super.update();
		// Until the first wave is due, the role neither fires nor handles its animation here.
		if (GEngine.firstBatchWaitTime > 0)// 第一波怪物出现前
			return;

		// 判断子弹发射逻辑
		AutoLangchBult();

		// 循环帧动画
		if (currentAction != ACTION_STAND) {
			int nFrame = getFrame();
			int len = getSequenceLength();
			// When a non-standing sequence reaches its last frame, it wraps to 0 and the role
			// returns to standing, so the attack pose plays once per shot.
			if (nFrame >= (len - 1)) {
				nFrame = 0;
				setSate(STATE_STAND);// 动作状态 归为站立
			}
			setFrame(nFrame);
		}
	}

	@Override
	public void clear() {

	}

	public boolean GetCanBattle() {
		return canBattle;
	}

	public void SetCanBattle(boolean b) {
		canBattle = b;
	}

	public boolean GetIsLocked() {
		return isLocked;
	}

	public void SetLocked(boolean b) {
		isLocked = b;
	}

	public boolean GetCanChoose() {
		return isCanChoose;
	}

	public void SetCanChoose(boolean b) {
		isCanChoose = b;
	}

	/**
	 * toBat is the placing cost that DelRole half-refunds; unLock is only returned by
	 * getUnlockDemond.
	 */
	public void SetNeedDemond(int toBat, int unLock) {
		batNeedDemond = toBat;
		unLockNeedDemond = unLock;
	}

	public int getBatNeedDemond() {
		return batNeedDemond;
	}

	public int getUnlockDemond() {
		return unLockNeedDemond;
	}

	public boolean PraseRoleUpLevVal(int id) {
		// The arrays are zeroed first so that a missing row or a short column leaves 0 for the
		// levels it does not cover.
		for (int i = 0; i < uplev_Add_atk.length; i++) {
			uplev_Add_atk[i] = 0;
		}
		for (int i = 0; i < uplev_Add_atkSpd.length; i++) {
			uplev_Add_atkSpd[i] = 0;
		}
		for (int i = 0; i < uplev_Add_distance.length; i++) {
			uplev_Add_distance[i] = 0;
		}
		// Rewinds the shared reader; each GetLineValue then yields the next row, and the loop
		// reads as many rows as sVector holds.
		roleUpLevAddVal.RestIndex();
		for (int i = 0; i < roleUpLevAddVal.sVector.size(); i++) {
			String[] m_para = ExcelRead.split(roleUpLevAddVal.GetLineValue(),
					"|");

			if (m_para[0] != null && !m_para[0].equals("")) {
				// Rows are keyed by id + 1, so id 2 matches a row whose first column is 3. Columns
				// 1 to 3 are comma lists for attack, speed and distance, and each may hold at most
				// five values, the array length.
				if (GEngine.getInt((m_para[0])) == id + 1) {
					int levSequ = GEngine.getInt((m_para[0]));
					String _upLev_Add_atk = m_para[1];

					String[] atkAdd = ExcelRead.split(_upLev_Add_atk, ",");
					for (int k = 0; k < atkAdd.length; k++) {
						uplev_Add_atk[k] = GEngine.getInt(atkAdd[k]);
					}

					String _upLev_Add_atkSpd = m_para[2];
					String _upLev_Add_distance = m_para[3];

					String[] arr = ExcelRead.split(_upLev_Add_atkSpd, ",");
					for (int k = 0; k < arr.length; k++) {
						uplev_Add_atkSpd[k] = GEngine.getFloat(arr[k]);
					}

					String[] arry = ExcelRead.split(_upLev_Add_distance, ",");
					for (int k = 0; k < arry.length; k++) {
						uplev_Add_distance[k] = GEngine.getInt(arry[k]);
					}
					// Stops at the first matching row; false means no row matched and every bonus
					// stays 0.
					return true;
				}
			}
		}
		return false;
	}

	public void UpLev() {
		// Level 6 is the cap, so calcUplev only ever indexes entries 0 to 4.
		if (m_level >= 6) {
			GEngine.tishi2 = m_name + "已经到达顶级";
		} else {
			switch (m_id) {
			case HX_GONG:
				// 攻
				upLev_GONG();
				break;

			case HX_SHI:
				// 士
				upLev_SHI();
				break;

			case HX_HUO:
				// 火
				upLev_HUO();
				break;

			case HX_CHONG:
				// 冲
				upLev_CHONG();

				break;

			case HX_DIAN:
				// 电
				upLev_DIAN();
				break;

			case HX_BAO:
				// 暴
				upLev_BAO();
				break;

			case HX_BING:
				// 冰
				upLev_BING();
				break;

			case HX_BIAO:
				upLev_BIAO();
			// HX_BIAO falls through into default, which does nothing further.
			default:
				break;
			}

		}
	}

	public void calcUplev() {
		// Precondition: m_level is between 1 and 5. Example: at level 2 with bult_hitHz 3.0 and
		// uplev_Add_atkSpd[1] at 0.5, the new value of 2.5 makes IsTimerOk fire every 26 calls
		// instead of 31.
		startAtkDistance += uplev_Add_distance[m_level - 1]; // 攻击距离
		bult_AtkForce += uplev_Add_atk[m_level - 1]; // 攻击力
		bult_hitHz -= uplev_Add_atkSpd[m_level - 1];
		// The level is raised last because the three lines above index by the old level.
		m_level++;
	}

	private void upLev_GONG() {
		// CheckCanUpLev has already taken the gold when it returns true, so calcUplev must run
		// only on that branch.
		if (!CheckCanUpLev()) {
			// Outside GEngine.isGongce, the engine switches to game state 32 and remembers this
			// role in GEngine.waitUseSJK.
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_SHI() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_HUO() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_CHONG() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_DIAN() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_BAO() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_BING() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	private void upLev_BIAO() {
		if (!CheckCanUpLev()) {
			if (!GEngine.isGongce) {
				GEngine.instance.setGameState(32);
				GEngine.waitUseSJK = null;
				GEngine.waitUseSJK = this;
			}
			GEngine.tishi2 = "金币不够，不能用金币再升级";
		} else {
			calcUplev();
			GEngine.tishi2 = m_name + " 升级!";
			AddUplevFlash();
		}
	}

	public void AddUplevFlash() {
		// Plays the DIE_FLASH animation 40 pixels above the role as upgrade feedback.
		AnimalPlay tmpAni = new AnimalPlay(DIE_FLASH);
		tmpAni.Start(x, y - 40);
		GEngine.dieFlashArr.addElement(tmpAni);
	}

	private boolean CheckCanUpLev() {
		int curLev = m_level;
		boolean z = false;

		// The cost of the next level sits at index m_level - 1. Checking and paying happen
		// together: with a cost of 100 and 150 gold, 50 remain and true is returned; with 99 gold,
		// nothing changes.
		int tmpmark = uplevGoldCoin[curLev - 1];
		if (tmpmark <= GEngine.goldCoinNum) {
			GEngine.goldCoinNum -= uplevGoldCoin[curLev - 1];
			z = true;
		}
		return z;
	}

	public void DelRole() {
		// Integer halving, so a cost of 7 returns 3.
		int rePay = batNeedDemond / 2;// 收回一半的喵星精灵
		GEngine.demondNum += rePay;
		int goldCoin = 0;

		int lev = m_level;

		// Sums the costs paid to reach the current level: entries 0 and 1 at level 3, and nothing
		// at level 1.
		for (int i = 0; i < (lev - 1); i++) {
			goldCoin += uplevGoldCoin[i];
		}
		// A quarter, truncated: costs of 100 and 200 return 75.
		goldCoin = goldCoin / 4;// 收回1/4的金币
		GEngine.goldCoinNum += goldCoin;
	}

}
