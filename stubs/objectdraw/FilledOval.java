/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class FilledOval extends Rectangular {
    public FilledOval(Location corner, Location opposite, Color color, DrawingCanvas canvas) {
        super(corner, opposite, true, color, canvas);
        ready();
    }

    public Shape makeShape() {
        Ellipse2D.Double oval = new Ellipse2D.Double();
        oval.setFrame(box());
        return oval;
    }
}
