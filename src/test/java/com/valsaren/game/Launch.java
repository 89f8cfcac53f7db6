package com.valsaren.game;

import static org.junit.Assert.fail;

import com.valsaren.game.midlet.GameMidlet;
import com.valsaren.game.midlet.GameScreen;

import java.lang.reflect.Field;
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

	/** Ends the running game thread so the next test starts alone. */
	public static void stop() throws Exception {
		if (GameMidlet.screen == null) {
			return;
		}
		field("isRun").set(null, false);
		GameMidlet.screen.reStart();
		Thread thread = (Thread) field("thread").get(GameMidlet.screen);
		if (thread != null) {
			thread.join(5000);
		}
		GameMidlet.screen = null;
	}

	private static Field field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
