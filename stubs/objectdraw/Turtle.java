/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

/** The callers only test for this type, to pass over turtles on a canvas. */
public class Turtle {
}
