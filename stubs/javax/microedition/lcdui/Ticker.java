/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP ticker's text.
 */
package javax.microedition.lcdui;

public class Ticker {
	private String string;

	public Ticker(String str) {
		string = str;
	}

	public String getString() {
		return string;
	}

	public void setString(String str) {
		string = str;
	}
}
