/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;

/** Anything that can be drawn on a canvas. */
public interface DrawableInterface {
    void addToCanvas(DrawingCanvas canvas);

    Color getColor();

    void setColor(Color color);
}
