/*
 * Base for fluid regions drawn onto a Background. Each loads an image at the background's size
 * whose opaque pixels mark its shape, sizes its rectangle to their bounding box, and keeps an
 * alpha mask for that box. Subclasses paint into the background's pixel buffer through
 * draw(int[],int,int) in positiveColor or negativeColor. Every visible change calls changed(), so
 * the background rebuilds its buffer on its next pass.
 */
package fluids;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.PixelGrabber;

import objectdraw.FramedRect;
import objectdraw.Location;

public abstract class FluidContainer extends FramedRect {
    private Background background;
    /**
     * mask holds one int per pixel of the bounding box, row by row, with the alpha copied into all
     * three color bytes so it can be ANDed with an RGB color.
     */
    protected int positiveColor, negativeColor,  mask[];

    FluidContainer(String name, Background background) {
        super(0.0D, 0.0D, 1.0D, 1.0D, background.getCanvas());
        this.background = background;
        int w = background.getImageWidth();
        int h = background.getImageHeight();
        Image image = background.loadImage(name, this);
        if (image == null) {
            throw new IllegalArgumentException("Unable to load image \"" + name + "\".");
        }
        int pixels[] = new int[w * h];
        try {
            (new PixelGrabber(image, 0, 0, w, h, pixels, 0, w)).grabPixels();
        } catch (InterruptedException e) {}
        // The box starts empty (x1 = w is past x2 = 0), so the first opaque pixel sets all four
        // bounds; if none is found, the check below throws.
        int x1 = w, y1 = h, x2 = 0, y2 = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((pixels[x + y * w] & 0xff000000) != 0) {
                    if (x < x1) x1 = x;
                    if (x > x2) x2 = x;
                    if (y < y1) y1 = y;
                    if (y > y2)	y2 = y;
                }
            }
        }
        if (x1 > x2 || y1 > y2) {
            throw new IllegalArgumentException("Unable to load image \"" + name + "\".");
        }
		int width = x2 - x1 + 1;
		int height = y2 - y1 + 1;
        moveTo(x1, y1);
        setSize(width, height);
        mask = new int[getWidth() * getHeight()];
        for (int y = height - 1; y >= 0; y--) {
            int i = y * width;
            int d = (y + y1) * w + x1;
            for (int x = width; x > 0; x--) {
                // Example: alpha 0x80 gives t = 128 and a mask of 0x808080; an opaque pixel gives
                // 0xFFFFFF and a transparent one gives 0.
                int t = (pixels[d] & 0xff000000) >>> 24;
                // copy the alpha value into each of the red, green and blue bytes
                mask[i] = t * 65793;
                i++;
                d++;
            }
        }
        // setColor also records positiveColor, so the default fill is blue and the default
        // negative fill is red.
        setColor(Color.BLUE);
        negativeColor = 0xff0000;
    }

    /**
     * Unregisters first so the background stops drawing this container, then redraws without it.
     */
    public void removeFromCanvas() {
        background.removeContainer(this);
        super.removeFromCanvas();
        changed();
    }

    /** Hiding or showing changes what the background draws, as every other setter does. */
    public void hide() {
        super.hide();
        changed();
    }

    public void show() {
        super.show();
        changed();
    }

    public Background getBackground() {
        return background;
    }

    public void draw(Graphics2D graphics2d) {}

    public void setColor(Color color) {
        // The alpha byte is dropped to match the RGB buffer the background draws into.
        positiveColor = color.getRGB() & 0xffffff;
        super.setColor(color);
        changed();
    }

    public void setNegativeColor(Color color) {
        negativeColor = color.getRGB() & 0xffffff;
        changed();
    }

    public Color getNegativeColor() {
        // Full alpha is restored because negativeColor stores only the RGB bytes.
        return new Color(0xff000000 | negativeColor);
    }

    public boolean contains(Location point) {
        // Offsets are rounded to the nearest pixel; a point at getX() + 2.6 gives x = 3.
        // Transparent corners of the box do not count as inside.
        int x = (int) ((point.getX() - getX()) + 0.5);
        int y = (int) ((point.getY() - getY()) + 0.5);
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? mask[x + y * getWidth()] != 0 : false;
    }

    void changed() {
        background.changed();
    }

    /**
     * pixels is the background buffer, w pixels per row and h rows; implementations paint inside
     * their own bounding box.
     */
    abstract void draw(int pixels[], int w, int h);
}
