/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;

/** An image drawn with its top-left corner at its location. */
public class VisibleImage extends ObjectDrawShape {
    private Image image;

    public VisibleImage(Image image, double x, double y, DrawingCanvas canvas) {
        super(new Location(x, y), false, Color.BLACK, canvas);
        this.image = loaded(image);
        ready();
    }

    /** Waits until the image is loaded, so that its size is known. */
    private static Image loaded(Image image) {
        if (image != null) {
            new ImageIcon(image);
        }
        return image;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = loaded(image);
        update();
    }

    /** Negative when there is no image. */
    public int getImageWidth() {
        return image == null ? -1 : image.getWidth(null);
    }

    public int getImageHeight() {
        return image == null ? -1 : image.getHeight(null);
    }

    public Shape makeShape() {
        Location at = getMyLocation();
        return new Rectangle2D.Double(at.getDoubleX(), at.getDoubleY(), getImageWidth(), getImageHeight());
    }

    public void draw(Graphics2D g) {
        if (!isHidden() && image != null) {
            Location at = getMyLocation();
            g.drawImage(image, (int) at.getX(), (int) at.getY(), getCanvas());
        }
    }
}
