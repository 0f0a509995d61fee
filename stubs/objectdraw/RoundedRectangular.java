/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** Base of the rounded rectangles, framed and filled. */
abstract class RoundedRectangular extends Rectangular {
    private final double arcWidth;
    private final double arcHeight;

    RoundedRectangular(Location corner, Location opposite, double arcWidth, double arcHeight, boolean filled, Color color, DrawingCanvas canvas) {
        super(corner, opposite, filled, color, canvas);
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public int getArcWidth() {
        return (int) arcWidth;
    }

    public int getArcHeight() {
        return (int) arcHeight;
    }

    public Shape makeShape() {
        Rectangle2D.Double box = box();
        return new RoundRectangle2D.Double(box.x, box.y, box.width, box.height, arcWidth, arcHeight);
    }
}
