/*
 * Stand-in for the platform's J2ME-on-Android layer: receives a screen's commands. The game takes
 * none, so it is a type only.
 */
package javax.microedition.lcdui;

/**
 * Empty, unlike MIDP's CommandListener, which declares commandAction(Command, Displayable).
 */
public interface CommandListener {
}
