/*
 * Drives survival mode, its props and the shop with Launch key presses and ticks, reading
 * GEngine's static fields. enterSurvival takes the second menu item to the level choice in state
 * 24, where LEFT then OK picks level 6, and then waits for the battle state 3. The tests play a
 * whole survival game through to its saved score and the ranking, and call the private batch
 * builder by reflection. They also spend free uses, gems, yuanbao and coins, checking state 18
 * where yuanbao must be bought.
 */
package com.valsaren.game.logic;

import static com.valsaren.game.Launch.press;
import static com.valsaren.game.Launch.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.Launch;
import com.valsaren.game.Sprite.EnemyNpc;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.main.CommonMain;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class SurvivalAndShopTest {
	static final int OK = 13, BACK = 8, LEFT = 37, RIGHT = 39, DOWN = 40, KEY1 = 49, KEY3 = 51, KEY8 = 56;

	@After
	public void tearDown() throws Exception {
		Launch.stop();
	}

	/** From the main menu into survival, on the sixth level (all six are open), until the battle runs. */
	static GEngine enterSurvival() throws Exception {
		Launch.startStill();
		press(DOWN, OK);
		tick(1);
		assertEquals(24, GEngine.game_state);
		press(LEFT, OK);
		for (int i = 0; i < 100 && GEngine.game_state != 3; i++) {
			tick(1);
		}
		assertEquals(3, GEngine.game_state);
		assertEquals(6, GEngine.bigTaskNo);
		return GEngine.instance;
	}

	@Test
	public void survivalRunsToItsResultAndTheRankingListsItsScore() throws Exception {
		// Zeroing the stored survival scores means this run's score, however low, is kept as the
		// best for level 6 in slot 5.
		Arrays.fill(GEngine.m_taskScore_sc, 0);
		enterSurvival();
		assertNull(GEngine.enemyBatchFile);
		press(OK, OK, DOWN, OK, RIGHT, OK);
		assertEquals(2, GEngine.roleBatArr[1].m_id);
		// The battle runs until the tower falls, with the loop bounded at 20000 updates.
		for (int i = 0; i < 20000 && GEngine.game_state != 30; i++) {
			tick(1);
		}
		assertEquals(30, GEngine.game_state);
		assertTrue(GEngine.towerLife <= 0);
		assertTrue(GEngine.killEnemyCnt > 0);
		int score = GEngine.new_score_sc;
		assertTrue(score > 0);
		// Fewer than 16 batches: the lowest grade.
		assertTrue(GEngine.lastBatchId_scMode < 16);
		assertEquals(0, GEngine.score_lev);
		assertEquals(score, GEngine.m_taskScore_sc[5]);
		// Reloading the save shows the score was written: the record in data[0] holds it between
		// '*' and '*-'.
		CommonMain.doDataLoad();
		assertTrue(GameScreen.data[0].contains("*" + score + "*-"));
		press(OK);
		assertEquals(24, GEngine.game_state);
		// BACK leaves the level choice, and DOWN then OK opens the ranking, whose readScore is
		// this run's score.
		press(BACK, DOWN, OK);
		assertEquals(GameScreen.STATE_PAIHANGBANG, Launch.state());
		assertEquals(String.valueOf(score), GameScreen.readScore);
	}

	@Test
	public void aSurvivalBatchGrowsWithItsNumberAndBringsABossOnTheTenths() throws Exception {
		GEngine ge = enterSurvival();
		Method batch = GEngine.class.getDeclaredMethod("GetNewBatchEnemy_ScMode");
		batch.setAccessible(true);
		// {batch, enemies, bosses}
		int[][] cases = { { 3, 3, 0 }, { 12, 6, 0 }, { 20, 7, 1 }, { 21, 7, 0 }, { 55, 7, 1 } };
		for (int[] c : cases) {
			// Cleared before each call so that enemyArr holds only the new batch.
			GEngine.enemyArr.removeAllElements();
			GEngine.lastBatchId_scMode = c[0];
			batch.invoke(ge);
			assertEquals(c[0] + 1, GEngine.lastBatchId_scMode);
			assertEquals(c[1], GEngine.enemyArr.size());
			int bosses = 0;
			for (int i = 0; i < c[1]; i++) {
				EnemyNpc e = (EnemyNpc) GEngine.enemyArr.elementAt(i);
				assertEquals(c[0] + 1, e.GetBatchId());
				if (e.m_id >= 11) {
					bosses++;
					assertEquals(c[1] - 1, i);
				}
			}
			assertEquals(c[2], bosses);
		}
		// The boss of batch 55 (level 18) scores its base and 50 a level above the first.
		EnemyNpc boss = (EnemyNpc) GEngine.enemyArr.elementAt(6);
		int before = GEngine.new_score_sc;
		boss.DoDie();
		// For example, a boss with m_id 12 adds 2000 + 17 * 50 = 2850 to new_score_sc.
		assertEquals(new int[] { 1200, 2000, 1500 }[boss.m_id - 11] + 17 * 50, GEngine.new_score_sc - before);
	}

	@Test
	public void aPropTakesItsFreeUsesFirstThenItsPriceAndRefusesWhileCooling() throws Exception {
		enterSurvival();
		// OK, OK puts hero 1 in the first slot, as in the full survival run.
		press(OK, OK);
		assertEquals(1, GEngine.roleBatArr[0].m_id);
		// Key 3, the freeze: free uses first.
		press(KEY3);
		// After the first use 5 free uses remain; the second press comes while cooling, takes none
		// and sets tishi2.
		assertEquals(5, GEngine.m_prop_Free[1]);
		assertTrue(GEngine.isSheHun);
		press(KEY3);
		assertEquals(5, GEngine.m_prop_Free[1]);
		assertEquals("摄魂咒符冷却中", GEngine.tishi2);
		// 101 updates end the freeze, but cooling is still not over; 100 more complete it.
		tick(101);
		assertFalse(GEngine.isSheHun);
		assertFalse(GEngine.propArr[1].coldOver);
		tick(100);
		// Cooled down, no free use left and no yuanbao: "buy yuanbao".
		GEngine.m_prop_Free[1] = 0;
		press(KEY3);
		assertEquals(18, GEngine.game_state);
		assertFalse(GEngine.isSheHun);
		// Key 8, the archers' fire arrows: 3 gems, then refused while cooling.
		press(BACK);
		int gems = GEngine.demondNum;
		// Two presses cost 3 gems only once, because the second comes while the arrows are
		// cooling.
		press(KEY8, KEY8);
		assertEquals(gems - 3, GEngine.demondNum);
		assertTrue(GEngine.roleBatArr[0].changeExp);
	}

	@Test
	public void theShopSellsForGemsAndTheGemsDialogSpendsOnlyCoinsTheTestGives() throws Exception {
		enterSurvival();
		int gems = GEngine.demondNum;
		// Key 1 opens the shop; down twice and right is the bombs, three for 3 gems.
		press(KEY1, DOWN, DOWN, RIGHT, OK);
		assertEquals(29, GEngine.game_state);
		assertEquals(gems - 3, GEngine.demondNum);
		assertEquals(3, GEngine.propArr[5].GetCount());
		// With only 2 gems the next purchase cannot be paid, so OK goes to state 31 and spends
		// nothing.
		GEngine.demondNum = 2;
		press(OK);
		assertEquals(31, GEngine.game_state);
		assertEquals(2, GEngine.demondNum);
		// A new player has no yuanbao: the 20 gems for 20 yuanbao lead to "buy yuanbao".
		assertEquals(0, GEngine.yuanbaoNum);
		press(OK);
		assertEquals(18, GEngine.game_state);
		assertEquals(2, GEngine.demondNum);
		press(BACK);
		// 25 coins saved and reloaded become yuanbao; OK, OK trades 20 of them for 20 gems,
		// leaving 2 + 20 = 22 gems and 25 - 20 = 5 yuanbao, and the reload shows the save holds 5.
		CommonMain.doGameCoinSave(25);
		CommonMain.doGameCoinLoad();
		press(KEY1, OK, OK);
		assertEquals(3, GEngine.game_state);
		assertEquals(22, GEngine.demondNum);
		assertEquals(5, GEngine.yuanbaoNum);
		GEngine.yuanbaoNum = 0;
		CommonMain.doGameCoinLoad();
		assertEquals(5, GEngine.yuanbaoNum);
	}
}
