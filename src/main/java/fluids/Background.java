/*
 * Loads a model's background picture, keeps an untouched copy of its pixels, and rebuilds a
 * working copy whenever it has been flagged as changed. Containers register through the instance
 * loadImage when they load their own image from the same model folder, and they call changed() to
 * set the flag. On a timer started with redraw as its target, redraw() restores the original
 * pixels and lets each registered container paint into the buffer. It then pushes the buffer to an
 * animated MemoryImageSource and repaints the canvas. The constructor also tries to build a
 * "backgroundWater" tank, which getTank() returns and which Tank overflow pipes use as their
 * outlet.
 */
package fluids;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.net.URL;
import java.util.ArrayList;

import objectdraw.DrawingCanvas;
import objectdraw.EventTimer;
import objectdraw.VisibleImage;

public class Background extends VisibleImage {
	private String modelName;
	private BufferedImage backgroundImage;
	private int originalPixels[], pixels[];
	private MemoryImageSource source;
	private ArrayList containers = new ArrayList();
	private boolean needsRedraw = true;
	private Tank tank;
	private DrawingCanvas originalCanvas; // kept for loading container images later on

	/**
	 * Resolves the name against this class's resources and returns null if none exists. Otherwise
	 * it blocks on a MediaTracker until the image is fully loaded, waiting again after each
	 * interruption.
	 */
	private static Image loadImage(String fileName, DrawingCanvas canvas) {
		URL url = Background.class.getResource(fileName);
		if (url == null)
			return null;
		Image image = Toolkit.getDefaultToolkit().createImage(url);
		if (image == null)
			return null;
		MediaTracker tracker = new MediaTracker((Component) canvas);
		tracker.addImage(image, 1);
		boolean loaded = false;
		while (!loaded)
			try {
				tracker.waitForAll();
				loaded = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		return image;
	}

	/**
	 * Registers the container so redraw() paints it, marks the buffer stale, and loads
	 * "<model>/<name>.png" with the canvas saved by the constructor.
	 */
	Image loadImage(String imageName, FluidContainer container) {
		containers.add(container);
		needsRedraw = true;
		return loadImage(modelName + "/" + imageName + ".png", originalCanvas);
	}

	void removeContainer(FluidContainer container) {
		containers.remove(container);
	}

	public Tank getTank() {
		return tank;
	}

	/**
	 * Static so it can run inside the super(...) argument list, before any field is set.
	 */
	private static DrawingCanvas checkCanvas(DrawingCanvas canvas) {
		if (canvas == null)
			throw new IllegalArgumentException(
					"Background cannot be created on a null canvas.");
		else
			return canvas;
	}

	public Background(String modelName, DrawingCanvas canvas) {
		super(loadImage(modelName + "/background.png", checkCanvas(canvas)),
				0.0D, 0.0D, canvas);
		this.modelName = modelName;
		originalCanvas = canvas;
		int w = getImageWidth();
		int h = getImageHeight();
		int len = w * h;
		// A negative size is taken as a failed load of the background picture.
		if (w < 0 || h < 0)
			throw new IllegalArgumentException(
					"Unable to load image \"" + modelName + "/background.png\".");
		try {
			// If the model has no backgroundWater image, the Tank constructor throws, tank stays
			// null and getTank() returns null.
			tank = new Tank("backgroundWater", this);
		} catch (IllegalArgumentException e) {
		}
		// originalPixels is never drawn over; pixels is the buffer that containers paint into on
		// each redraw.
		originalPixels = new int[len];
		pixels = new int[len];
		try {
			(new PixelGrabber(getImage(), 0, 0, w, h, originalPixels, 0, w))
					.grabPixels();
		} catch (InterruptedException e) {
		}
		for (int i = 0; i < len; i++)
			pixels[i] = originalPixels[i];

		// An RGB model, so the alpha byte of the buffer is ignored.
		ColorModel rgbModel = (new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)).getColorModel();
		source = new MemoryImageSource(w, h, rgbModel, pixels, 0, w);
		// Animated, so newPixels() in redraw updates the displayed image in place instead of
		// building a new one.
		source.setAnimated(true);
		setImage(((Component) (canvas)).createImage(source));
		(new EventTimer(this, "redraw")).start(0.05, 0.05);
	}

	void changed() {
		needsRedraw = true;
	}

	public void redraw() {
		if (!needsRedraw)
			return;
		// The flag is cleared before drawing, so a change made by a container during this pass,
		// such as a Tank setting its overflow flow rate, schedules another pass.
		needsRedraw = false;
		int w = getImageWidth();
		int h = getImageHeight();
		int len = w * h;
		// Restoring the originals erases last frame's fluid before any container draws again.
		for (int i = 0; i < len; i++)
			pixels[i] = originalPixels[i];

		// Containers paint in registration order, so a later one overwrites an earlier one where
		// their masks overlap.
		for (int i = 0; i < containers.size(); i++) {
			FluidContainer container = (FluidContainer) containers.get(i);
			container.draw(pixels, w, h);
		}

		source.newPixels();
		getCanvas().repaint();
	}
}
