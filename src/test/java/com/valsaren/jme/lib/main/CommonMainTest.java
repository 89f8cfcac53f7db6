/*
 * Tests CommonMain's storage and the payment path on a GameScreen built from a created GameMidlet
 * activity. Coins saved with doGameCoinSave come back into GEngine.yuanbaoNum through
 * doGameCoinLoad, and SaveGame writes progress that the engine made by a later setState and update
 * reads back. doMarkSave and doMarkLoadList keep scores and return them ranked. A purchase in
 * state 18 adds yuanbao only when BillingService answers PAID. Much of this state is static on
 * GEngine and GameScreen, so the tests reset what they change.
 */
package com.valsaren.jme.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valsaren.game.GameTestRunner;
import com.valsaren.game.logic.GEngine;
import com.valsaren.game.logic.MarkInfo;
import com.valsaren.game.midlet.GameMidlet;
import com.valsaren.game.midlet.GameScreen;
import com.valsaren.jme.lib.pay.BillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(GameTestRunner.class)
public class CommonMainTest {
    private GameScreen screen;

    @Before
    public void setUp() {
        // onCreate only: CommonMain is initialized, and no game thread runs.
        screen = new GameScreen(Robolectric.buildActivity(GameMidlet.class).create().get());
    }

    @Test
    public void coinsSavedAreLoadedBack() {
        CommonMain.doGameCoinSave(37);
        GEngine.yuanbaoNum = 0;
        CommonMain.doGameCoinLoad();
        assertEquals(37, GEngine.yuanbaoNum);
    }

    @Test
    public void saveIsRestoredByTheNextEngine() {
        GEngine ge = new GEngine(screen.midlet);
        ge.needAtkCross = 7;
        // m_taskScore is static, so it is zeroed after saving to prove the value comes back from
        // the save, and zeroed again at the end for the other tests.
        GEngine.m_taskScore[1][2] = 1234;
        ge.SaveGame();
        GEngine.m_taskScore[1][2] = 0;
        screen.setState(GameScreen.STATE_CHUANGUAN);
        screen.update();
        assertEquals(7, screen.ge.needAtkCross);
        assertEquals(1234, GEngine.m_taskScore[1][2]);
        assertEquals(1, GEngine.m_wTask[1][2]);
        GEngine.m_taskScore[1][2] = 0;
    }

    @Test
    public void aSaveKeepsTheSurvivalHighScoreAndAShortRecordStillLoads() {
        GEngine ge = new GEngine(screen.midlet);
        // Built by hand in the form PraseReadStr reads; the 4321 sits where the survival best is
        // kept, as the assert after the reload shows.
        String head = "#-2026_1_1 0:0:0-0-" + "0*".repeat(30) + "-4321-" + "0*".repeat(6);
        GameScreen.data = new String[] { head + "-0-0-#" };
        ge.PraseReadStr();
        // Parsing sets old_HeighestScore_sc to 4321 and SaveGame writes it; after zeroing,
        // doDataLoad and a second parse must bring 4321 back.
        ge.SaveGame();
        GEngine.old_HeighestScore_sc = 0;
        CommonMain.doDataLoad();
        ge.PraseReadStr();
        assertEquals(4321, GEngine.old_HeighestScore_sc);
        // A record cut short after '-1' must still parse, so PraseReadStr returns true.
        GameScreen.data = new String[] { head + "-1" };
        assertTrue(ge.PraseReadStr());
        GEngine.old_HeighestScore_sc = 0;
    }

    @Test
    public void marksComeBackHighestFirstWithRank() {
        CommonMain.doMarkSave("300");
        CommonMain.doMarkSave("900");
        CommonMain.doMarkSave("500");
        // Three scores saved out of order come back sorted from 900 down with ranks 1 to 3, and
        // readScore and readRank hold the first.
        CommonMain.doMarkLoadList(10, 1);
        String list = "";
        for (int i = 0; i < GameScreen.markList.size(); i++) {
            MarkInfo info = (MarkInfo) GameScreen.markList.elementAt(i);
            list += info.mark + "#" + info.rank + " ";
        }
        assertEquals("900#1 500#2 300#3 ", list);
        assertEquals("900", GameScreen.readScore);
        assertEquals("1", GameScreen.readRank);
    }

    @Test
    public void purchaseIsUnpaidUnlessThePaymentPays() {
        GEngine ge = screen.ge = new GEngine(screen.midlet);
        GEngine.yuanbaoNum = 5;
        // With BillingService's default answer, cancelled, yuanbao stay at 5; after
        // setNextAnswer(PAID) the same choice adds 110, giving 115, and returns to state 3.
        buyFirstChoice(ge);
        assertEquals(5, GEngine.yuanbaoNum);
        assertEquals("取消充值", GEngine.tishi1);
        BillingService.setNextAnswer(BillingService.PAID);
        buyFirstChoice(ge);
        assertEquals(115, GEngine.yuanbaoNum);
        assertEquals(3, GEngine.game_state);
    }

    private static void buyFirstChoice(GEngine ge) {
        ge.setGameState(18);
        // Set directly into GameScreen.keyPressed so that a single ge.update in state 18 acts on
        // it and buys the first choice.
        GameScreen.keyPressed = 16384;
        ge.update();
    }
}
