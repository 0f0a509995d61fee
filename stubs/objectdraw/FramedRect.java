/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

public class FramedRect extends Rectangular {
    public FramedRect(double x, double y, double width, double height, DrawingCanvas canvas) {
        super(x, y, width, height, false, Color.BLACK, canvas);
        ready();
    }

    public FramedRect(Location corner, Location opposite, DrawingCanvas canvas) {
        this(corner, opposite, Color.BLACK, canvas);
    }

    public FramedRect(Location corner, Location opposite, Color color, DrawingCanvas canvas) {
        super(corner, opposite, false, color, canvas);
        ready();
    }
}
