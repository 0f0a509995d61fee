/*
 * Loads the "tower" fluid model onto a 400x400 canvas and checks the tank's volume against its
 * water level, how the tank and pipes are drawn by the sign of what they hold, the overflow into
 * the background's tank, loading errors and timed redraws. Most tests run on the Swing event
 * thread through onEventThread, call redraw() on the background and read one pixel of its image
 * back. The background and tank fields are filled by loadTower and hold for one test, since JUnit
 * makes a new instance for each.
 */
package fluids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.PixelGrabber;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import objectdraw.DrawingCanvas;
import objectdraw.Location;

/**
 * Runs on the shipped "tower" model: the tank's inside is x 154-245, y 124-255; the drain pipe
 * runs down below it at x 196-203; the overflow pipe leaves the tank's top right; the pool, the
 * background's own tank, is x 64-355, y 344-387.
 */
class FluidModelTest {
    /**
     * Plain 24-bit colours as redrawnAt returns them: water, negative volume and empty background.
     */
    private static final int WATER = 0x0000ff, NEGATIVE = 0xff0000, EMPTY = 0xffffff;
    /**
     * TANK_BOTTOM is one past the last inside row (255), so an empty tank's level equals it.
     */
    private static final int TANK_TOP = 124, TANK_BOTTOM = 256;
    /**
     * 92 columns (154-245) by 132 rows (124-255) of the tank's inside; the product 3,096,720 fits
     * in an int before the division, which gives about 1.2097.
     */
    private static final double CAPACITY = 92 * 132 * 255 / 2.56E06;

    private final DrawingCanvas canvas = new DrawingCanvas(400, 400);
    private Background background;
    private Tank tank;

    /** The model's timer redraws on the Swing event thread, so the tests run there too. */
    private static void onEventThread(Runnable test) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(test);
        } catch (InvocationTargetException e) {
            // invokeAndWait wraps anything the test throws, so the cause is rethrown to make an
            // assertion failure report as itself.
            throw e.getCause();
        }
    }

    private void loadTower() {
        background = new Background("tower", canvas);
        tank = new Tank("tank", background);
    }

    /** The background's pixel at (x, y) after a redraw. */
    private int redrawnAt(int x, int y) {
        // The pixel is read right after a redraw, so it reflects every change made before this
        // call.
        background.redraw();
        int[] pixel = new int[1];
        try {
            new PixelGrabber(background.getImage(), x, y, 1, 1, pixel, 0, 1).grabPixels();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // PixelGrabber fills the one-element array with an ARGB pixel; the mask keeps only RGB.
        return pixel[0] & 0xffffff;
    }

    @Test
    void modelLoadsWithItsBackgroundAndTankOrFailsWithTheCodesMessage() throws Throwable {
        onEventThread(() -> {
            loadTower();
            assertEquals(400, background.getImageWidth());
            assertEquals(0xc8e6ff, redrawnAt(10, 10), "the sky of background.png");
            assertNotNull(background.getTank());
            // The background is the first drawable on the canvas, at the bottom of the stack.
            assertSame(background, canvas.getDrawableIterator().next());

            // The "bare" model loads with no tank of its own.
            assertNull(new Background("bare", canvas).getTank());
            assertEquals("Background cannot be created on a null canvas.",
                    assertThrows(IllegalArgumentException.class, () -> new Background("tower", null)).getMessage());
            // The model name is used as a folder: the message names the background image under it.
            assertEquals("Unable to load image \"nowhere/background.png\".",
                    assertThrows(IllegalArgumentException.class, () -> new Background("nowhere", canvas)).getMessage());
            assertEquals("Unable to load image \"missing\".",
                    assertThrows(IllegalArgumentException.class, () -> new Tank("missing", background)).getMessage());
            Background bare = new Background("bare", canvas);
            assertEquals("Unable to load image \"empty\".",
                    assertThrows(IllegalArgumentException.class, () -> new Pipe("empty", null, null, bare)).getMessage());
        });
    }

    @Test
    void tankLevelAgreesWithVolumeAndIsDrawnFromTheBottomUp() throws Throwable {
        onEventThread(() -> {
            loadTower();
            assertEquals(CAPACITY, tank.getCapacity(), 1e-12);
            tank.setVolume(CAPACITY);
            // A full tank's level is the top inside row.
            assertEquals(TANK_TOP, tank.getWaterLevel(), 1e-9);
            tank.setVolume(CAPACITY * 0.999);
            // 0.1% of 132 rows is about 0.13 of a row, so the level sits between 124 and 125.
            assertTrue(tank.getWaterLevel() > TANK_TOP && tank.getWaterLevel() < TANK_TOP + 1, "just under full");
            // Levels may be fractional and survive a trip through the volume.
            tank.setWaterLevel(200.5);
            assertEquals(200.5, tank.getWaterLevel(), 1e-4);
            tank.setWaterLevel(190);
            // Level 190 leaves 256 - 190 = 66 of 132 rows filled, which is half the capacity.
            assertEquals(CAPACITY / 2, tank.getVolume(), 1e-6);

            assertEquals(WATER, redrawnAt(200, 191));
            assertEquals(WATER, redrawnAt(200, 255));
            // Row 191 and below are water at level 190; row 189 is above it.
            assertEquals(EMPTY, redrawnAt(200, 189));

            tank.setVolume(-CAPACITY / 2);
            // Negative volume places the level as far below the bottom as a positive one would be
            // above it: 2 * 256 - 190 = 322.
            assertEquals(2 * TANK_BOTTOM - 190, tank.getWaterLevel(), 1e-4, "mirrored below the bottom");
            assertEquals(NEGATIVE, redrawnAt(200, 200));

            tank.setWaterLevel(TANK_BOTTOM);
            assertEquals(0.0, tank.getVolume());
            assertEquals(TANK_BOTTOM, tank.getWaterLevel(), 1e-9);
            // Setting the level to the bottom gives exactly zero volume, and the negative colour
            // is gone.
            assertEquals(EMPTY, redrawnAt(200, 255), "emptied by its level, the tank is redrawn empty");
        });
    }

    @Test
    void volumeBeyondCapacityOverflowsIntoTheBackgroundsTank() throws Throwable {
        onEventThread(() -> {
            loadTower();
            // Half a unit more than the tank holds.
            tank.setVolume(CAPACITY + 0.5);
            // The first redraw after the overflow shows the overflow pipe carrying water.
            assertEquals(WATER, redrawnAt(290, 132), "the overflow pipe flows");
            assertEquals(CAPACITY, tank.getVolume(), 1e-6);
            assertEquals(0.5, background.getTank().getVolume(), 1e-6);
            // The next redraw finds the excess gone and draws the pipe empty again.
            assertEquals(EMPTY, redrawnAt(290, 132), "and stops once the excess has gone");
            // The pool's lowest inside row shows the water it received.
            assertEquals(WATER, redrawnAt(200, 387));
        });
    }

    @Test
    void pipeIsDrawnByTheSignOfItsFlow() throws Throwable {
        onEventThread(() -> {
            loadTower();
            Pipe drain = new Pipe("drain", tank, background.getTank(), background);
            assertSame(tank, drain.getInlet());
            assertSame(background.getTank(), drain.getOutlet());
            // (200, 300) lies on the drain below the tank; its colour follows only the sign of the
            // flow rate.
            drain.setFlowRate(1);
            assertEquals(WATER, redrawnAt(200, 300));
            drain.setFlowRate(-1);
            assertEquals(NEGATIVE, redrawnAt(200, 300));
            drain.setFlowRate(0);
            assertEquals(EMPTY, redrawnAt(200, 300));
        });
    }

    @Test
    void containersFollowTheirMaskColoursVisibilityAndCanvas() throws Throwable {
        onEventThread(() -> {
            loadTower();
            Pipe overflow = new Pipe("tankOverflow", tank, null, background);
            assertTrue(overflow.contains(new Location(290, 132)));
            // Containment uses the pipe's image mask, not its bounding box.
            assertFalse(overflow.contains(new Location(290, 200)), "inside the pipe's box but off its mask");

            tank.setVolume(CAPACITY / 2);
            tank.setColor(Color.GREEN);
            assertEquals(0x00ff00, redrawnAt(200, 250));
            tank.setNegativeColor(Color.MAGENTA);
            tank.setVolume(-CAPACITY / 2);
            // A custom negative colour is used once the volume goes below zero.
            assertEquals(0xff00ff, redrawnAt(200, 250));

            tank.hide();
            assertEquals(EMPTY, redrawnAt(200, 250));
            tank.show();
            assertEquals(0xff00ff, redrawnAt(200, 250));
            // Once off the canvas, the tank is no longer painted into the background.
            tank.removeFromCanvas();
            assertEquals(EMPTY, redrawnAt(200, 250));
        });
    }

    @Test
    void backgroundRedrawsOnTheTimerOnlyAfterAChange() throws Throwable {
        AtomicInteger repaints = new AtomicInteger();
        // Counts repaint calls instead of painting, to see when the background's timer redraws.
        DrawingCanvas counting = new DrawingCanvas(400, 400) {
            public void repaint() {
                repaints.incrementAndGet();
            }
        };
        onEventThread(() -> {
            background = new Background("tower", counting);
            // One change is made on the event thread; the waits below run on the test thread so
            // the timer can fire.
            new Tank("tank", background).setVolume(CAPACITY / 2);
        });
        Thread.sleep(400);
        // The change leads to at least one repaint within 400 ms.
        assertTrue(repaints.get() > 0);
        repaints.set(0);
        Thread.sleep(400);
        // With nothing changed since, a further 400 ms must pass without any repaint.
        assertEquals(0, repaints.get());
    }
}
