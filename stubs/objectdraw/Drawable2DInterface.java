/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

/** A drawable with a bounding box; getLocation() is its top-left corner. */
public interface Drawable2DInterface extends DrawableInterface, LocatableInterface {
    int getX();

    int getY();

    int getWidth();

    int getHeight();

    /** True when the two bounding boxes meet. */
    boolean overlaps(Drawable2DInterface other);
}
