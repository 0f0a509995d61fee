/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

public class FramedArc extends Arc {
    public FramedArc(double x, double y, double width, double height, double startAngle, double arcAngle, Color color, DrawingCanvas canvas) {
        super(x, y, width, height, startAngle, arcAngle, false, color, canvas);
        ready();
    }

    public FramedArc(Location corner, Location opposite, double startAngle, double arcAngle, Color color, DrawingCanvas canvas) {
        super(corner, opposite, startAngle, arcAngle, false, color, canvas);
        ready();
    }
}
