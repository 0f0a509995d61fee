/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

public class FramedRoundedRect extends RoundedRectangular {
    public FramedRoundedRect(Location corner, Location opposite, double arcWidth, double arcHeight, Color color, DrawingCanvas canvas) {
        super(corner, opposite, arcWidth, arcHeight, false, color, canvas);
        ready();
    }
}
