/*
 * Checks ObjectCreationPractice, whose show draws a fixed set of shapes for a level and whose test
 * compares a canvas against that set and marks the result with halos. Green round-rect halos mark
 * matched shapes and red ones missing shapes, while an extra shape's halo is blue and shaped to
 * it; missing shapes are put back, and the put-back shapes and the blue halos pulse in alpha.
 * Shapes are told apart by class, colour and box, with lines compared by which way they slant and
 * arcs by the span their angles cover. haloColoursFor finds a level with a shape of a given kind,
 * replaces the drawing with a variant of that shape, and reports which halo colours appear.
 */
package seminar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import objectdraw.Drawable2DInterface;
import objectdraw.DrawableInterface;
import objectdraw.DrawableIterator;
import objectdraw.DrawingCanvas;
import objectdraw.FilledOval;
import objectdraw.FramedOval;
import objectdraw.FilledRect;
import objectdraw.FramedArc;
import objectdraw.FramedRect;
import objectdraw.FramedRoundedRect;
import objectdraw.Line;
import objectdraw.Location;
import objectdraw.ObjectDrawShape;
import objectdraw.VisibleImage;

class ObjectCreationPracticeTest {
    /**
     * The colours that test paints halos in, as 24-bit RGB; a level using any of them as a shape
     * colour is skipped by haloColoursFor.
     */
    private static final Set<Integer> HALO_COLOURS = Set.of(rgb(Color.GREEN), rgb(Color.BLUE), rgb(Color.RED));

    /**
     * Dropping alpha lets a pulsing colour compare equal to its opaque form.
     */
    private static int rgb(Color color) {
        return color.getRGB() & 0xffffff;
    }

    private static List<DrawableInterface> drawables(DrawingCanvas canvas) {
        List<DrawableInterface> drawables = new ArrayList<>();
        for (DrawableIterator it = canvas.getDrawableIterator(); it.hasNext();) {
            drawables.add(it.next());
        }
        return drawables;
    }

    private static List<DrawableInterface> shown(int level) {
        DrawingCanvas canvas = new DrawingCanvas(400, 400);
        ObjectCreationPractice.show(level, canvas);
        return drawables(canvas);
    }

    /**
     * Class, RGB and position as text; both list comparisons and failure messages use it, and
     * alpha is ignored, so a pulsing shape still describes the same.
     */
    private static String describe(DrawableInterface shape) {
        String where = shape instanceof Line
                ? ((Line) shape).getStart().getX() + "," + ((Line) shape).getStart().getY() + "-" + ((Line) shape).getEnd().getX() + "," + ((Line) shape).getEnd().getY()
                : ((Drawable2DInterface) shape).getX() + "," + ((Drawable2DInterface) shape).getY() + " " + ((Drawable2DInterface) shape).getWidth() + "x" + ((Drawable2DInterface) shape).getHeight();
        return shape.getClass().getSimpleName() + " " + Integer.toHexString(rgb(shape.getColor())) + " " + where;
    }

    /** The halos of one colour, one a shape, as the only kind of halo that level 0's rectangles get. */
    private static long halos(DrawingCanvas canvas, Color colour) {
        // Counted on the whole canvas, so any shape of that class and colour counts.
        return drawables(canvas).stream()
                .filter(d -> d instanceof FramedRoundedRect && rgb(d.getColor()) == rgb(colour)).count();
    }

    @Test
    void showDrawsTheSameFiveSeparateShapesOfTheLevelsKinds() {
        List<DrawableInterface> shapes = shown(3);
        assertEquals(5, shapes.size());
        // A second canvas at the same level gets the very same shapes, so show's choices depend
        // only on the level.
        assertEquals(shapes.stream().map(ObjectCreationPracticeTest::describe).toList(),
                shown(3).stream().map(ObjectCreationPracticeTest::describe).toList());
        for (DrawableInterface a : shapes) {
            assertTrue(a instanceof FramedRect || a instanceof FilledRect, describe(a));
            assertEquals(Color.BLACK, a.getColor());
            for (DrawableInterface b : shapes) {
                // No two bounding boxes of the level's shapes meet.
                assertTrue(a == b || !((Drawable2DInterface) a).overlaps((Drawable2DInterface) b));
            }
        }

        Set<String> kinds = new TreeSet<>();
        // Across levels 5000 to 5029, all nine kinds are drawn at least once.
        for (int level = 5000; level < 5030; level++) {
            shown(level).forEach(shape -> kinds.add(shape.getClass().getSimpleName()));
        }
        assertEquals(Set.of("FramedRect", "FilledRect", "FramedOval", "FilledOval", "Line", "FramedRoundedRect",
                "FilledRoundedRect", "FramedArc", "FilledArc"), kinds);
    }

    @Test
    void showFitsShapesOnAWideLowCanvas() {
        DrawingCanvas canvas = new DrawingCanvas(800, 200);
        ObjectCreationPractice.show(5000, canvas);
        for (DrawableInterface shape : drawables(canvas)) {
            // Only shapes with a box are checked; each must end at or above the canvas's 200-pixel
            // bottom.
            if (shape instanceof Drawable2DInterface) {
                assertTrue(((Drawable2DInterface) shape).getY() + ((Drawable2DInterface) shape).getHeight() <= 200, describe(shape));
            }
        }
    }

    @Test
    void testHalosMatchingExtraAndMissingShapesAndPulsesOnlyTheAlpha() throws InterruptedException {
        DrawingCanvas canvas = new DrawingCanvas(400, 400);
        ObjectCreationPractice.show(3, canvas);
        // The third shape is taken away to count as missing.
        ObjectDrawShape missing = (ObjectDrawShape) drawables(canvas).get(2);
        missing.removeFromCanvas();
        FilledOval extra = new FilledOval(new Location(0, 0), new Location(5, 5), Color.BLACK, canvas);
        // An image added to the canvas must get no halo.
        new VisibleImage(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), 390, 390, canvas);

        ObjectCreationPractice.test(3, canvas);

        // The four rectangles left in place match; the removed one gets the one red halo.
        assertEquals(4, halos(canvas, Color.GREEN));
        assertEquals(1, halos(canvas, Color.RED));
        // The missing shape is found again by class and description, since test adds it back in
        // place.
        DrawableInterface putBack = drawables(canvas).stream()
                .filter(d -> d.getClass() == missing.getClass() && describe(d).equals(describe(missing))).findFirst().orElseThrow();
        DrawableInterface blueHalo = drawables(canvas).stream()
                .filter(d -> d instanceof FramedOval && rgb(d.getColor()) == rgb(Color.BLUE)).findFirst().orElseThrow();
        assertEquals(1, drawables(canvas).stream().filter(d -> rgb(d.getColor()) == rgb(Color.BLUE)).count(),
                "one blue halo, for the oval; none for the image");

        // Polls every 20 ms for up to three seconds until the blue halo's alpha leaves 255.
        long until = System.currentTimeMillis() + 3000;
        while (blueHalo.getColor().getAlpha() == 255 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertNotEquals(255, blueHalo.getColor().getAlpha(), "the extra shape's halo pulses");
        // Only the alpha changes; the halo stays blue.
        assertEquals(rgb(Color.BLUE), rgb(blueHalo.getColor()));
        assertNotEquals(255, putBack.getColor().getAlpha(), "the missing shape is put back and pulses");
        assertEquals(0, rgb(putBack.getColor()));
        // The extra shape itself keeps its colour, and matched shapes' green halos stay opaque.
        assertEquals(255, extra.getColor().getAlpha());
        drawables(canvas).stream().filter(d -> rgb(d.getColor()) == rgb(Color.GREEN))
                .forEach(green -> assertEquals(255, green.getColor().getAlpha()));
    }

    /**
     * Finds a level whose shapes include one of the kind and none in a halo colour, puts on an
     * empty canvas only that shape as the variant makes it, and tests it: GREEN in the answer
     * means it matched, BLUE that it counted as extra.
     */
    private static Set<Integer> haloColoursFor(Class<?> kind, Function<DrawableInterface, DrawableInterface> variant) {
        // Levels are tried in order until one qualifies, and the method returns from inside the
        // loop.
        for (int level = 0;; level++) {
            List<DrawableInterface> shapes = shown(level);
            if (shapes.stream().anyMatch(s -> HALO_COLOURS.contains(rgb(s.getColor())))) {
                continue;
            }
            for (DrawableInterface shape : shapes) {
                if (shape.getClass() == kind) {
                    DrawingCanvas canvas = new DrawingCanvas(400, 400);
                    // Only the variant shape is on the canvas, so every other shape of the level
                    // is missing and gets a red halo.
                    variant.apply(shape).addToCanvas(canvas);
                    ObjectCreationPractice.test(level, canvas);
                    Set<Integer> colours = new TreeSet<>();
                    drawables(canvas).forEach(d -> colours.add(rgb(d.getColor())));
                    // Red halos for the missing shapes are dropped; only green (matched) and blue
                    // (extra) are kept.
                    colours.retainAll(Set.of(rgb(Color.GREEN), rgb(Color.BLUE)));
                    return colours;
                }
            }
        }
    }

    @Test
    void sameBoxOfAnotherColourOrKindIsExtraAndMissing() {
        Set<Integer> matched = Set.of(rgb(Color.GREEN));
        Set<Integer> extra = Set.of(rgb(Color.BLUE));
        assertEquals(matched, haloColoursFor(FramedRect.class, s -> s));
        // Same box in orange counts as extra, so colour matters.
        assertEquals(extra, haloColoursFor(FramedRect.class,
                s -> new FramedRect(corner(s, 0), corner(s, 1), Color.ORANGE, null)));
        // A filled rectangle in the same box and colour is extra, so the kind matters.
        assertEquals(extra, haloColoursFor(FramedRect.class,
                s -> new FilledRect(corner(s, 0), corner(s, 1), s.getColor(), null)));
    }

    @Test
    void linesCompareBySlantAndArcsByAngles() {
        Set<Integer> matched = Set.of(rgb(Color.GREEN));
        Set<Integer> extra = Set.of(rgb(Color.BLUE));
        // Swapping a line's ends still matches, since direction does not count.
        assertEquals(matched, haloColoursFor(Line.class,
                s -> new Line(((Line) s).getEnd(), ((Line) s).getStart(), s.getColor(), null)));
        assertEquals(extra, haloColoursFor(Line.class, s -> {
            Location start = ((Line) s).getStart();
            Location end = ((Line) s).getEnd();
            // The other diagonal of the same box: a line from (10,20) to (50,80) becomes (50,20)
            // to (10,80), which slants the other way and is extra.
            return new Line(new Location(end.getX(), start.getY()), new Location(start.getX(), end.getY()), s.getColor(), null);
        }));
        assertEquals(matched, haloColoursFor(FramedArc.class, s -> {
            FramedArc arc = (FramedArc) s;
            // Starting at the far end and sweeping back covers the same span: start 30 with arc 90
            // becomes start 120 with arc -90, both covering 30 to 120 degrees.
            return new FramedArc(corner(s, 0), corner(s, 1), arc.getStartAngle() + arc.getArcAngle(), -arc.getArcAngle(), s.getColor(), null);
        }));
        assertEquals(extra, haloColoursFor(FramedArc.class, s -> {
            FramedArc arc = (FramedArc) s;
            // Turning the arc by 30 degrees moves its span, so it is extra.
            return new FramedArc(corner(s, 0), corner(s, 1), arc.getStartAngle() + 30, arc.getArcAngle(), s.getColor(), null);
        }));
    }

    /** Corner 0 is the top left of a shape's box, corner 1 the bottom right. */
    private static Location corner(DrawableInterface shape, int which) {
        Drawable2DInterface box = (Drawable2DInterface) shape;
        // `which` is 0 or 1 and scales the size: a box at (10, 20) of 30x40 gives (10, 20) and
        // (40, 60).
        return new Location(box.getX() + which * box.getWidth(), box.getY() + which * box.getHeight());
    }
}
