/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP command (label, type, priority).
 */
package javax.microedition.lcdui;

public class Command {
	public static final int SCREEN = 1, BACK = 2, CANCEL = 3, OK = 4, HELP = 5, STOP = 6, EXIT = 7, ITEM = 8;

	private final String label;

	public Command(String label, int commandType, int priority) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
