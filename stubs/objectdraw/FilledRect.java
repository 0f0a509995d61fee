/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

public class FilledRect extends Rectangular {
    public FilledRect(Location corner, Location opposite, Color color, DrawingCanvas canvas) {
        super(corner, opposite, true, color, canvas);
        ready();
    }
}
