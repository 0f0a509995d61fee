/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/** Base of the ovals, framed and filled: the oval that fits the box. */
abstract class Oval extends Rectangular {
    Oval(Location corner, Location opposite, boolean filled, Color color, DrawingCanvas canvas) {
        super(corner, opposite, filled, color, canvas);
    }

    public Shape makeShape() {
        Ellipse2D.Double oval = new Ellipse2D.Double();
        oval.setFrame(box());
        return oval;
    }
}
