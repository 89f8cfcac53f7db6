package com.valsaren.game;

import static org.junit.Assert.fail;

import com.valsaren.game.logic.GEngine;
import com.valsaren.game.midlet.GameMidlet;
import com.valsaren.game.midlet.GameScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Test helper: starts the app as the launcher does, and stops its game thread afterwards. */
public final class Launch {
	private Launch() {
	}

	public static GameMidlet start() {
		GameMidlet.screen = null;
		return Robolectric.buildActivity(GameMidlet.class).setup().get();
	}

	/** Polls until the condition holds, for at most ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	public static byte state() throws Exception {
		return ((Byte) field("gameState").get(GameMidlet.screen)).byteValue();
	}

	/**
	 * Starts the app with its game thread stopped and runs it on to the main menu, for the test to
	 * drive with tick and press.
	 */
	public static GameScreen startStill() throws Exception {
		start();
		halt();
		while (state() != GameScreen.STATE_MENU) {
			tick(1);
		}
		return GameMidlet.screen;
	}

	/** Runs the game's update n times, as its thread would every 100 ms. */
	public static void tick(int n) {
		for (int i = 0; i < n; i++) {
			GameMidlet.screen.update();
		}
	}

	/** Presses a key (a game key code) and runs the update that reads it. */
	public static void press(int... codes) {
		for (int code : codes) {
			GameMidlet.screen.keyPressed(code);
			tick(1);
		}
	}

	/** Ends the running game thread, and a level left unfinished, so the next test starts alone. */
	public static void stop() throws Exception {
		if (GameMidlet.screen != null) {
			halt();
			GameMidlet.screen = null;
		}
		if (GEngine.instance != null) {
			Method reset = GEngine.class.getDeclaredMethod("ResetOverCross");
			reset.setAccessible(true);
			reset.invoke(GEngine.instance);
			GEngine.instance = null;
		}
	}

	private static void halt() throws Exception {
		field("isRun").set(null, false);
		GameMidlet.screen.reStart();
		Thread thread = (Thread) field("thread").get(GameMidlet.screen);
		if (thread != null) {
			thread.join(5000);
		}
	}

	static Field field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
