/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/** A Swing component that paints the drawables on it in stacking order, bottom first. */
public class DrawingCanvas extends JComponent {
    private final List<ObjectDrawShape> drawables = new ArrayList<>();

    /** The size is set at once, since drawings are placed from it before the canvas is shown. */
    public DrawingCanvas(int width, int height) {
        setSize(width, height);
        setPreferredSize(new Dimension(width, height));
    }

    public DrawableIterator getDrawableIterator() {
        return new DrawableIterator(drawables);
    }

    void addDrawable(ObjectDrawShape shape) {
        drawables.add(shape);
        repaint();
    }

    void removeDrawable(ObjectDrawShape shape) {
        drawables.remove(shape);
        repaint();
    }

    /** Moves a drawable by the given number of places up the stack, kept within it. */
    void restack(ObjectDrawShape shape, int places) {
        int index = drawables.indexOf(shape);
        if (index < 0) {
            return;
        }
        drawables.remove(index);
        drawables.add((int) Math.max(0, Math.min(drawables.size(), (long) index + places)), shape);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth(), getHeight());
        for (ObjectDrawShape shape : new ArrayList<>(drawables)) {
            Graphics2D g2 = (Graphics2D) g.create();
            shape.draw(g2);
            g2.dispose();
        }
    }
}
