/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP command. The game takes no commands
 * (GameScreen ignores them), so it is a type only.
 */
package javax.microedition.lcdui;

/**
 * Empty, unlike MIDP's Command, which has a constructor taking label, type and priority.
 */
public class Command {
}
