/*
 * Stand-in for the platform's J2ME-on-Android layer: receives a screen's commands.
 */
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Canvas d);
}
