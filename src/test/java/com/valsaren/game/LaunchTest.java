package com.valsaren.game;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.valsaren.game.midlet.GameMidlet;
import com.valsaren.game.midlet.GameScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(GameTestRunner.class)
public class LaunchTest {
	@After
	public void tearDown() throws Exception {
		Launch.stop();
	}

	@Test
	public void launchShowsTheLogoThenTheMainMenuAndAResumeGoesOnWhereItWas() throws Exception {
		GameMidlet.screen = null;
		ActivityController<GameMidlet> app = Robolectric.buildActivity(GameMidlet.class).setup();
		assertEquals(GameScreen.STATE_LOGO, Launch.state());
		Launch.waitFor(() -> Launch.state() == GameScreen.STATE_MENU);
		app.pause().resume();
		assertEquals(GameScreen.STATE_MENU, Launch.state());
	}

	@Test
	public void aShowRightAfterAHideDoesNotLeaveTheGameThreadWaiting() throws Exception {
		Launch.start();
		Thread thread = (Thread) Launch.field("thread").get(GameMidlet.screen);
		Object clock = Launch.field("objclock").get(GameMidlet.screen);
		// The thread has seen the pause and is about to wait when the show comes.
		synchronized (clock) {
			GameMidlet.screen.toPause();
			Launch.waitFor(() -> thread.getState() == Thread.State.BLOCKED);
			GameMidlet.screen.reStart();
		}
		Launch.waitFor(() -> Launch.state() == GameScreen.STATE_MENU);
	}

	@Test
	public void androidKeysReachTheGameAsItsCodes() throws Exception {
		Launch.start();
		int[][] keys = { { KeyEvent.KEYCODE_DPAD_DOWN, 40 }, { KeyEvent.KEYCODE_DPAD_CENTER, 13 }, { KeyEvent.KEYCODE_BACK, 8 },
				{ KeyEvent.KEYCODE_7, 55 } };
		for (int[] key : keys) {
			GameMidlet.screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key[0]));
			assertEquals(key[1], GameMidlet.screen.pressKeyVal);
		}
	}
}
