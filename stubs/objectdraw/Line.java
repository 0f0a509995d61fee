/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Line2D;

/** A line from its location, the start, to its end. */
public class Line extends ObjectDrawShape {
    /** The end, relative to the start, so that moving the line moves both. */
    private final double dx;
    private final double dy;

    public Line(double startX, double startY, double endX, double endY, Color color, DrawingCanvas canvas) {
        super(new Location(startX, startY), false, color, canvas);
        dx = endX - startX;
        dy = endY - startY;
        ready();
    }

    public Line(Location start, Location end, Color color, DrawingCanvas canvas) {
        this(start.getDoubleX(), start.getDoubleY(), end.getDoubleX(), end.getDoubleY(), color, canvas);
    }

    public Location getStart() {
        return getMyLocation();
    }

    public Location getEnd() {
        Location end = getMyLocation();
        end.translate(dx, dy);
        return end;
    }

    public Shape makeShape() {
        Location start = getStart();
        Location end = getEnd();
        return new Line2D.Double(start.getDoubleX(), start.getDoubleY(), end.getDoubleX(), end.getDoubleY());
    }
}
