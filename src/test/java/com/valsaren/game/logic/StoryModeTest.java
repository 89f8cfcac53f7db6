/*
 * Plays story mode through Launch, where press sends game key codes and tick runs engine updates,
 * and reads or sets GEngine's static fields between them. enterFirstLevel walks from the main menu
 * into level 1-1 and waits for game_state 3, the running battle. playOut then ticks until the
 * battle leaves states 3 and 26. Other tests build sprites directly or reach private methods by
 * reflection. tearDown calls Launch.stop after every test.
 */
package com.valsaren.game.logic;

import static com.valsaren.game.Launch.press;
import static com.valsaren.game.Launch.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.Launch;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.Sprite.Role;
import com.valsaren.game.Sprite.SpriteX;
import com.valsaren.game.Sprite.TNBomb;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class StoryModeTest {
	/**
	 * Key codes as Canvas.toGameKey makes them: 13 enter, 8 back, 40 down, 39 right.
	 */
	static final int OK = 13, BACK = 8, DOWN = 40, RIGHT = 39;

	@After
	public void tearDown() throws Exception {
		Launch.stop();
	}

	/** From the main menu into level 1-1, until the battle runs. */
	static GEngine enterFirstLevel() throws Exception {
		Launch.startStill();
		press(OK);
		tick(1);
		press(OK, OK);
		GEngine ge = GEngine.instance;
		// Up to 100 updates for loading to finish; the assert below fails the test if state 3 is
		// never reached.
		for (int i = 0; i < 100 && GEngine.game_state != 3; i++) {
			tick(1);
		}
		assertEquals(3, GEngine.game_state);
		return ge;
	}

	/** Runs the battle until it leaves state 3, at most max updates. */
	static void playOut(int max) {
		// State 26 may also keep running, so a battle passing through it is not cut short; any
		// other state, or max updates, ends the loop.
		for (int i = 0; i < max && (GEngine.game_state == 3 || GEngine.game_state == 26); i++) {
			tick(1);
		}
	}

	@Test
	public void twoHeroesClearLevelOneAndUnlockTheNext() throws Exception {
		GEngine ge = enterFirstLevel();
		// These presses put heroes 1 and 2 in the two battle slots and leave 10 gems, as the
		// asserts check.
		press(OK, OK, DOWN, OK, RIGHT, OK);
		assertEquals(1, GEngine.roleBatArr[0].m_id);
		assertEquals(2, GEngine.roleBatArr[1].m_id);
		assertEquals(10, GEngine.demondNum);
		playOut(5000);
		assertEquals(30, GEngine.game_state);
		assertTrue(GEngine.isGuoguan);
		assertEquals(20, ge.lastParseBatchId);
		assertTrue(GEngine.new_score > 0);
		press(OK);
		assertEquals(23, GEngine.game_state);
		assertEquals(1, ge.needAtkCross);
	}

	@Test
	public void anUndefendedTowerFallsToTheReviveOfferThenTheFailedResult() throws Exception {
		enterFirstLevel();
		// With no hero placed, playOut runs until the tower's life is 0 and the game waits in
		// state 33; RIGHT then OK turns the offer down and gives the failed result in state 30.
		playOut(5000);
		assertEquals(0, GEngine.towerLife);
		assertEquals(33, GEngine.game_state);
		press(RIGHT, OK);
		assertEquals(30, GEngine.game_state);
		assertEquals("闯关失败", GEngine.tishi1);
		assertTrue(!GEngine.isGuoguan);
	}

	@Test
	public void aBatchComesOnlyOnceTheOnesBeforeTheLastAreDead() throws Exception {
		GEngine ge = enterFirstLevel();
		// Waits up to 300 updates for batch 2 to appear.
		for (int i = 0; i < 300 && ge.lastParseBatchId < 2; i++) {
			tick(1);
		}
		assertEquals(2, ge.lastParseBatchId);
		// Batch 1's enemies kept alive and out of reach: batch 3 does not come.
		for (int i = 0; i < 300; i++) {
			keepBatchOneAlive();
			tick(1);
		}
		assertEquals(2, ge.lastParseBatchId);
		// Once every enemy's life is 0, batch 3 arrives within 100 updates, and the last element
		// of enemyArr belongs to it.
		for (int i = 0; i < GEngine.enemyArr.size(); i++) {
			((EnemyNpc) GEngine.enemyArr.elementAt(i)).m_life = 0;
		}
		for (int i = 0; i < 100 && ge.lastParseBatchId < 3; i++) {
			tick(1);
		}
		assertEquals(3, ge.lastParseBatchId);
		EnemyNpc first = (EnemyNpc) GEngine.enemyArr.elementAt(GEngine.enemyArr.size() - 1);
		assertEquals(3, first.GetBatchId());
	}

	private static void keepBatchOneAlive() {
		// The tower is refilled too, so the enemies kept alive cannot end the battle by wearing it
		// down.
		GEngine.towerLife = GEngine.towerMaxLife;
		for (int i = 0; i < GEngine.enemyArr.size(); i++) {
			EnemyNpc e = (EnemyNpc) GEngine.enemyArr.elementAt(i);
			if (e.GetBatchId() == 1) {
				e.m_life = e.m_maxLife;
			}
		}
	}

	@Test
	public void enemyStatsAtALevelComeFrom122And102() throws Exception {
		enterFirstLevel();
		EnemyNpc e = new EnemyNpc("/npc/enemy/1.sprite", "/npc/enemy/1.png");
		e.InitEnemyValByLev(1, 1);
		int life = e.m_life, atk = e.m_atk;
		// Level 3 is two levels above 1: life 30 + 2 * 8 = 46, attack 5 + 2 * 1 = 7.
		e.InitEnemyValByLev(1, 3);
		// 122 row 1: life 30, attack 5; 102 row 1: life +8, attack +1 a level (odd levels only).
		assertEquals(30, life);
		assertEquals(5, atk);
		assertEquals(30 + 2 * 8, e.m_life);
		assertEquals(5 + 2 * 1, e.m_atk);
		// At level 4, life takes a third step to 54, while attack equals the level-1 value of 5.
		e.InitEnemyValByLev(1, 4);
		assertEquals(30 + 3 * 8, e.m_life);
		assertEquals(atk, e.m_atk);
	}

	@Test
	public void anIceSlowHalvesTheSpeedFor200UpdatesAndLeavesTheAttackPace() throws Exception {
		Launch.startStill();
		// This test does not enter a level, so the enemy properties are loaded by hand before
		// InitEnemyValByLev.
		EnemyNpc.LoadEnemyNpcProperty();
		EnemyNpc e = new EnemyNpc("/npc/enemy/1.sprite", "/npc/enemy/1.png");
		e.InitEnemyValByLev(1, 1);
		// ColderStart halves move_spd from 4 to 2; after 200 calls of the private ColderDo the
		// speed is back to 4, and m_atkSpd stays at 1500.
		e.ColderStart();
		assertEquals(2, e.move_spd);
		Method colderDo = EnemyNpc.class.getDeclaredMethod("ColderDo");
		colderDo.setAccessible(true);
		for (int i = 0; i < 200; i++) {
			colderDo.invoke(e);
		}
		assertEquals(4, e.move_spd);
		assertEquals(1500, e.m_atkSpd);
		// An odd speed, slowed twice: its end still gives the speed back whole.
		e.move_spd = 3;
		// Speed 3 halves to 1, and the second start leaves it at 1, not 0; after 200 updates the
		// speed is 3, not 2.
		e.ColderStart();
		e.ColderStart();
		assertEquals(1, e.move_spd);
		for (int i = 0; i < 200; i++) {
			colderDo.invoke(e);
		}
		assertEquals(3, e.move_spd);
	}

	@Test
	public void aDyingEnemyOnTheSlopeNoLongerHitsTheTower() throws Exception {
		enterFirstLevel();
		GEngine.firstBatchWaitTime = 0;
		EnemyNpc e = new EnemyNpc("/npc/enemy/1.sprite", "/npc/enemy/1.png");
		e.InitEnemyValByLev(1, 1);
		e.setActionData(new byte[] { 0, 1, 2, 3, 4 });
		e.SetStartTimer(0);
		e.setPosition(100, 400);
		// Killed before any update: the 50 updates that follow must leave towerLife unchanged,
		// even though the enemy stands at (100, 400).
		e.m_life = 0;
		e.DoDie();
		int life = GEngine.towerLife;
		for (int i = 0; i < 50; i++) {
			e.update();
		}
		assertEquals(life, GEngine.towerLife);
	}

	@Test
	public void aLockedHeroShowsItsWholeRedDiamond() throws Exception {
		GEngine ge = enterFirstLevel();
		Role locked = GEngine.allRole[4];
		assertTrue(locked.GetIsLocked());
		Method drawLock = GEngine.class.getDeclaredMethod("DrawHxLock", Graphics.class, Role.class, int.class, int.class);
		drawLock.setAccessible(true);
		Image screen = Image.createImage(60, 60);
		// Pixel (10, 17) of red_demond lands at (15 + 10, 15 + 17).
		drawLock.invoke(ge, screen.getGraphics(), locked, 0, 0);
		// Drawn at (15, 15); row 17 of the diamond lies below the cursor image's 16 px.
		assertEquals(pixel(ge.red_demond, 10, 17), pixel(screen, 25, 32));
	}

	@Test
	public void aBombFliesToATargetStraightBelowOrUpAndLeft() throws Exception {
		Launch.startStill();
		TNBomb bomb = new TNBomb("bomb", 5);
		// {from x, from y, to x, to y}
		int[][] cases = { { 0, 0, 0, 250 }, { 300, 300, 50, 100 } };
		for (int[] c : cases) {
			// cur_x and cur_y are where the bomb starts, and x and y are its target; five FlyLogic
			// calls must land exactly on the target in both cases.
			bomb.cur_x = c[0];
			bomb.cur_y = c[1];
			bomb.x = c[2];
			bomb.y = c[3];
			for (int i = 0; i < 5; i++) {
				bomb.FlyLogic();
			}
			assertEquals(c[2], bomb.cur_x);
			assertEquals(c[3], bomb.cur_y);
		}
	}

	private static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0];
	}

	@Test
	public void anUpgradeAddsTheBonusForItsGoldAndStopsAtLevelSix() throws Exception {
		enterFirstLevel();
		press(OK, OK);
		Role gong = GEngine.roleBatArr[0];
		// Gold is set high so that cost never blocks an upgrade; each OK, OK upgrades once.
		GEngine.goldCoinNum = 10000;
		int force = gong.getAtkForce();
		press(OK, OK);
		assertEquals(2, gong.m_level);
		// 121 row 1: the first upgrade adds 3 damage; 120 row 1: it costs 40 gold.
		assertEquals(force + 3, gong.getAtkForce());
		assertEquals(10000 - 40, GEngine.goldCoinNum);
		// Six more upgrades from level 2 would pass 6, so m_level stopping at 6 shows the cap.
		for (int i = 0; i < 6; i++) {
			press(OK, OK);
		}
		assertEquals(6, gong.m_level);
		// With no gold, an upgrade from level 2 goes to state 32 instead.
		GEngine.goldCoinNum = 0;
		gong.m_level = 2;
		press(OK, OK);
		assertEquals(32, GEngine.game_state);
	}

	@Test
	public void aSpriteActionPlaysItsFramesAndWraps() throws Exception {
		Launch.startStill();
		SpriteX s = new SpriteX("/npc/enemy/1.sprite", "/npc/enemy/1.png");
		s.setAction(3);
		int len = s.getSequenceLength();
		assertTrue(len > 1);
		// Frames 1 to len - 1 follow one per update, and the update after the last returns to 0;
		// for example, len 4 gives 1, 2, 3, then 0.
		for (int i = 1; i < len; i++) {
			s.update();
			assertEquals(i, s.getFrame());
		}
		s.update();
		assertEquals(0, s.getFrame());
	}
}
