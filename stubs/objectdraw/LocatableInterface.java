/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

/** Something with a location. */
public interface LocatableInterface {
    Location getLocation();
}
