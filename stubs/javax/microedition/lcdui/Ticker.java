/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP ticker. The game shows none
 * (GameScreen ignores them), so it is a type only.
 */
package javax.microedition.lcdui;

/**
 * Empty, unlike MIDP's Ticker, which has a String constructor and getString and setString.
 */
public class Ticker {
}
