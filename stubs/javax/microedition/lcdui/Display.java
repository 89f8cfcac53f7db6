/*
 * Stand-in for the platform's J2ME-on-Android layer: the Display shows a Canvas as the
 * activity's content.
 */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Each call makes a new Display, unlike MIDP's one per MIDlet.
	 */
	public static Display getDisplay(MIDlet midlet) {
		return new Display(midlet);
	}

	/** Shows the canvas and gives it key focus. */
	public void setCurrent(final Canvas canvas) {
		midlet.runOnUiThread(new Runnable() {
			public void run() {
				if (canvas.getParent() == null) {
					midlet.setContentView(canvas);
				}
				canvas.setFocusable(true);
				canvas.setFocusableInTouchMode(true);
				canvas.requestFocus();
			}
		});
	}
}
