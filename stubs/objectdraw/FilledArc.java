/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

public class FilledArc extends Arc {
    public FilledArc(Location corner, Location opposite, double startAngle, double arcAngle, Color color, DrawingCanvas canvas) {
        super(corner, opposite, startAngle, arcAngle, true, color, canvas);
        ready();
    }
}
