/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP canvas as an Android view.
 * The game paints into an off-screen buffer of the size setScreen gives; the view shows that
 * buffer scaled to the window. repaint paints at once on the calling thread, so serviceRepaints
 * has nothing left to wait for; as on a handset, an exception in paint stays out of repaint's caller.
 * Android keys become the key codes the game reads.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas extends View {
	public static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 8;
	public static final int KEY_NUM0 = 48, KEY_NUM1 = 49, KEY_NUM2 = 50, KEY_NUM3 = 51, KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53, KEY_NUM6 = 54, KEY_NUM7 = 55, KEY_NUM8 = 56, KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;

	private Bitmap buffer;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	protected Canvas() {
		super(MIDlet.context);
	}

	/** Sets the size of the screen the game paints. */
	public void setScreen(int width, int height) {
		buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** The screen as last painted. */
	public Bitmap getScreen() {
		return buffer;
	}

	/**
	 * MIDP uses this to hide the title and soft-key area; here it does nothing, and the size comes
	 * only from setScreen.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	protected abstract void paint(Graphics g);

	public final void repaint() {
		repaint(0, 0, buffer.getWidth(), buffer.getHeight());
	}

	public final void repaint(int x, int y, int width, int height) {
		synchronized (buffer) {
			Graphics g = new Graphics(buffer);
			g.setClip(x, y, width, height);
			try {
				paint(g);
			} catch (RuntimeException e) {
				// As on a handset, a failing paint does not reach the code that asked for it.
				e.printStackTrace();
			}
		}
		postInvalidate();
	}

	public final void serviceRepaints() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	public int getGameAction(int keyCode) {
		switch (keyCode) {
		case 38: return UP;
		case 40: return DOWN;
		case 37: return LEFT;
		case 39: return RIGHT;
		case 13: return FIRE;
		default: return 0;
		}
	}

	/** The game's code for an Android key, 0 for a key the game does not read. */
	static int toGameKey(int androidKey) {
		if (androidKey >= KeyEvent.KEYCODE_0 && androidKey <= KeyEvent.KEYCODE_9) {
			return KEY_NUM0 + androidKey - KeyEvent.KEYCODE_0;
		}
		switch (androidKey) {
		case KeyEvent.KEYCODE_DPAD_UP: return 38;
		case KeyEvent.KEYCODE_DPAD_DOWN: return 40;
		case KeyEvent.KEYCODE_DPAD_LEFT: return 37;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return 39;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: return 13;
		case KeyEvent.KEYCODE_BACK: return 8;
		case KeyEvent.KEYCODE_STAR: return KEY_STAR;
		default: return 0;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int code = toGameKey(keyCode);
		if (code == 0) {
			return super.onKeyDown(keyCode, event);
		}
		// Repeats of a held key are dropped, since this canvas has no keyRepeated to pass them to
		// as MIDP's does.
		if (event.getRepeatCount() == 0) {
			keyPressed(code);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		int code = toGameKey(keyCode);
		if (code == 0) {
			return super.onKeyUp(keyCode, event);
		}
		keyReleased(code);
		return true;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			showNotify();
		} else {
			hideNotify();
		}
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		synchronized (buffer) {
			canvas.drawBitmap(buffer, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
	}
}
