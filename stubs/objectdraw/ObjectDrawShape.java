/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every drawable: a location, a colour, filled or framed, and the canvas it is meant for.
 * It joins that canvas in ready(), which each subclass calls once it is fully built.
 */
public abstract class ObjectDrawShape implements DrawableInterface {
    private Location location;
    private final boolean filled;
    private Color color;
    private DrawingCanvas canvas;
    private boolean hidden;
    /** Shapes that this one is part of (see depend): its changes repaint their canvas. */
    private final List<ObjectDrawShape> dependents = new ArrayList<>();

    protected ObjectDrawShape(Location location, boolean filled, Color color, DrawingCanvas canvas) {
        this.location = new Location(location);
        this.filled = filled;
        this.color = color;
        this.canvas = canvas;
    }

    /** Builds the shape as it stands now. */
    public abstract Shape makeShape();

    /** Built afresh on each call. */
    public Shape getShape() {
        return makeShape();
    }

    public void draw(Graphics2D g) {
        if (hidden) {
            return;
        }
        g.setColor(color);
        if (filled) {
            g.fill(getShape());
        } else {
            g.draw(getShape());
        }
    }

    protected void ready() {
        if (canvas != null) {
            canvas.addDrawable(this);
        }
    }

    /** Repaints the canvas this is drawn on. */
    public void update() {
        DrawingCanvas drawnOn = getCanvas();
        if (drawnOn != null) {
            drawnOn.repaint();
        }
    }

    /** Makes this part of the given shape, so that this is drawn on the canvas that one is on. */
    protected void depend(ObjectDrawShape shape) {
        dependents.add(shape);
    }

    protected void undepend(ObjectDrawShape shape) {
        dependents.remove(shape);
    }

    protected Location getMyLocation() {
        return new Location(location);
    }

    public void hide() {
        hidden = true;
        update();
    }

    public void show() {
        hidden = false;
        update();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void addToCanvas(DrawingCanvas newCanvas) {
        leaveCanvas();
        canvas = newCanvas;
        ready();
    }

    public void removeFromCanvas() {
        leaveCanvas();
    }

    private void leaveCanvas() {
        if (canvas != null) {
            canvas.removeDrawable(this);
            canvas = null;
        }
    }

    /** The canvas this is on, or else the one that a shape it is part of is drawn on. */
    public DrawingCanvas getCanvas() {
        if (canvas != null) {
            return canvas;
        }
        for (ObjectDrawShape shape : dependents) {
            DrawingCanvas drawnOn = shape.getCanvas();
            if (drawnOn != null) {
                return drawnOn;
            }
        }
        return null;
    }

    public void moveTo(Location point) {
        moveTo(point.getDoubleX(), point.getDoubleY());
    }

    /** Moving to where it already is changes nothing and repaints nothing. */
    public void moveTo(double x, double y) {
        if (x == location.getDoubleX() && y == location.getDoubleY()) {
            return;
        }
        location = new Location(x, y);
        update();
    }

    public void move(double dx, double dy) {
        moveTo(location.getDoubleX() + dx, location.getDoubleY() + dy);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
        update();
    }

    boolean isFilled() {
        return filled;
    }

    public void sendForward() {
        restack(1);
    }

    public void sendBackward() {
        restack(-1);
    }

    public void sendToFront() {
        restack(Integer.MAX_VALUE);
    }

    public void sendToBack() {
        restack(Integer.MIN_VALUE);
    }

    private void restack(int places) {
        if (canvas != null) {
            canvas.restack(this, places);
        }
    }

    public boolean contains(Location point) {
        return getShape().contains(point.getDoubleX(), point.getDoubleY());
    }

    /** Names the shape's class, with the details given in brackets. */
    protected String toString(String details) {
        return getClass().getSimpleName() + "(" + details + ")";
    }
}
