/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Arc2D;

/** Base of the arcs: part of the oval in the box, from the start angle through the arc angle, in degrees. */
abstract class Arc extends Rectangular {
    private final double startAngle;
    private final double arcAngle;

    Arc(Location corner, Location opposite, double startAngle, double arcAngle, boolean filled, Color color, DrawingCanvas canvas) {
        super(corner, opposite, filled, color, canvas);
        this.startAngle = startAngle;
        this.arcAngle = arcAngle;
    }

    Arc(double x, double y, double width, double height, double startAngle, double arcAngle, boolean filled, Color color, DrawingCanvas canvas) {
        super(x, y, width, height, filled, color, canvas);
        this.startAngle = startAngle;
        this.arcAngle = arcAngle;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getArcAngle() {
        return arcAngle;
    }

    /** A filled arc is a pie slice, a framed one just the curve. */
    public Shape makeShape() {
        return new Arc2D.Double(box(), startAngle, arcAngle, isFilled() ? Arc2D.PIE : Arc2D.OPEN);
    }
}
