/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/** Base of the shapes drawn in a box: the location is the box's top-left corner. */
abstract class Rectangular extends ObjectDrawShape implements Drawable2DInterface {
    private double width;
    private double height;

    /** Two opposite corners, in any order. */
    Rectangular(Location corner, Location opposite, boolean filled, Color color, DrawingCanvas canvas) {
        this(Math.min(corner.getDoubleX(), opposite.getDoubleX()), Math.min(corner.getDoubleY(), opposite.getDoubleY()),
             Math.abs(corner.getDoubleX() - opposite.getDoubleX()), Math.abs(corner.getDoubleY() - opposite.getDoubleY()),
             filled, color, canvas);
    }

    Rectangular(double x, double y, double width, double height, boolean filled, Color color, DrawingCanvas canvas) {
        super(new Location(x, y), filled, color, canvas);
        this.width = width;
        this.height = height;
    }

    /** The box itself; the shapes drawn otherwise in it override this. */
    public Shape makeShape() {
        return box();
    }

    Rectangle2D.Double box() {
        return new Rectangle2D.Double(getMyLocation().getDoubleX(), getMyLocation().getDoubleY(), width, height);
    }

    public Location getLocation() {
        return getMyLocation();
    }

    public int getX() {
        return (int) getMyLocation().getX();
    }

    public int getY() {
        return (int) getMyLocation().getY();
    }

    public int getWidth() {
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        update();
    }

    public boolean overlaps(Drawable2DInterface other) {
        return getX() <= other.getX() + other.getWidth() && other.getX() <= getX() + getWidth()
            && getY() <= other.getY() + other.getHeight() && other.getY() <= getY() + getHeight();
    }
}
