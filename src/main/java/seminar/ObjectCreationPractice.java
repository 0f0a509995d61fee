package seminar;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import objectdraw.Drawable2DInterface;
import objectdraw.DrawableInterface;
import objectdraw.DrawableIterator;
import objectdraw.DrawingCanvas;
import objectdraw.EventTimer;
import objectdraw.FilledArc;
import objectdraw.FilledOval;
import objectdraw.FilledRect;
import objectdraw.FilledRoundedRect;
import objectdraw.FramedArc;
import objectdraw.FramedOval;
import objectdraw.FramedRect;
import objectdraw.FramedRoundedRect;
import objectdraw.Line;
import objectdraw.Location;
import objectdraw.Text;
import objectdraw.Turtle;
import objectdraw.VisibleImage;

/**
 * This class generates multiple drawing objects for use in drawing
 * and checking exercises designed to give practice in creating objects.
 * 
 * <p>
 * The show method is the one that generates objects.
 * The parameter to show specifies the "level" at which
 * the exercise should be performed. Different problems
 * will be generated for different values.
 * </p>
 * 
 * <p>
 * The test method provides a way for a student to check her or his work.
 * It uses a TA-defined comparison method to compare the objects generated for
 * a given level with those actually drawn. The objects drawn correctly get a
 * green halo. The objects drawn but which do not belong will flash blue.
 * The objects created for the correct solution, but not actually drawn,
 * are added to the canvas and will flash red.
 * Text, images and turtles on the canvas are ignored.
 * </p>
 */

public class ObjectCreationPractice {
    
    /** 
     * This variable contains the colors that may be randomly chosen
     */
    private static final Color[] colors =
        {Color.BLACK, Color.BLUE, Color.CYAN, Color.GRAY, Color.GREEN, Color.MAGENTA,
         Color.RED, Color.YELLOW};
    
    /** 
     * This variable defines how many different kinds of objects are generated at each level.
     * The shape types are taken in the order used by createObject.
     */
    private static final int[] typesForLevel =
        {2, 4, 4, 5, 7, 9, 9};
    
    /**
     * This is the comparator used to compare objects.
     */
    private static final DrawableComparator comparator = new DrawableComparator();
    

  /**
   * This is the Comparator used to compare DrawableInterface objects.
   */
    private static class DrawableComparator implements Comparator {
    	
        public int compare(Object a, Object b) {
            // objects are first sorted by location (top, then left)
            int comparison;
            // Top-left and then bottom-right together compare the whole bounding box before the
            // class is considered.
            if ((comparison = compareTopLeft(a,b)) != 0)
                return comparison;
            if ((comparison = compareBottomRight(a,b)) != 0)
                return comparison;
            // Then by class
            if ((comparison = compareClass(a,b)) != 0)
                return comparison;
            // Then by color
            if ((comparison = compareColor(a,b)) != 0)
                return comparison;
            // Then by special cases
            if ((comparison = compareOther(a,b)) != 0)
                return comparison;
            return 0;
        }
    }
    
    /**
     * Gets the top-left corner of an object
     */
    private static Location getTopLeft(Object obj) {
        if (obj instanceof Line) {
            Line line = (Line)obj;
            return new Location (Math.min(line.getStart().getX(), line.getEnd().getX()),
                                 Math.min(line.getStart().getY(), line.getEnd().getY()));
        } else {
            // This is a fresh copy, so makeHalo can translate it without moving the object.
            return new Location(((Drawable2DInterface)obj).getLocation());
        }
    }
    
    /**
     * Gets the bottom-right corner of an object
     */
    private static Location getBottomRight(Object obj) {
        if (obj instanceof Line) {
            Line line = (Line)obj;
            return new Location (Math.max(line.getStart().getX(), line.getEnd().getX()),
                                 Math.max(line.getStart().getY(), line.getEnd().getY()));
        } else {
            Drawable2DInterface box = (Drawable2DInterface) obj;
            return new Location(box.getX() + box.getWidth(),
                                box.getY() + box.getHeight());
        }
    }
    
    /**
     * Compares two locations first by y and then by x.
     */
    private static int compareLocations(Location loc1, Location loc2) {
        // Coordinates are truncated to ints, so 10.2 and 10.7 compare equal.
        return (int)loc1.getY() == (int)loc2.getY()
                   ? (int)loc1.getX() - (int)loc2.getX()
                   : (int)loc1.getY() - (int)loc2.getY();
    }
        
    /**
     * Compares two objects first by top and then by left.
     */
    private static int compareTopLeft(Object a, Object b) {
        return compareLocations(getTopLeft(a), getTopLeft(b));
    }
    
    /**
     * Compares two objects first by the bottom
     * and then by the right.
     */
    private static int compareBottomRight(Object a, Object b) {
        return compareLocations(getBottomRight(a), getBottomRight(b));
    }

    /**
     * Compares the class of two objects
     */
    private static int compareClass(Object a, Object b) {
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
    
    /**
     * Compares colors of objects
     */
    private static int compareColor(Object a, Object b) {
        // getRGB includes alpha, so an object whose alpha has been changed compares as a different
        // color.
        return ((DrawableInterface)a).getColor().getRGB() - ((DrawableInterface)b).getColor().getRGB();
    }
        
    
    /**
     * Compares the slants of two lines using the cross product of their directions.
     */
    private static int slant(Line a, Line b) {
        // Parallel lines give zero whichever end is the start, so a line drawn end to start still
        // matches. Reversing the arguments only flips the sign.
        return ((int)a.getEnd().getX() - (int)a.getStart().getX()) * ((int)b.getEnd().getY() - (int)b.getStart().getY()) -
               ((int)b.getEnd().getX() - (int)b.getStart().getX()) * ((int)a.getEnd().getY() - (int)a.getStart().getY());
    }
    
    /**
     * Returns an array containing the arc width and arc height of a rounded rectangle.
     */
    private static int[] arcs(Object a) {
        if (a instanceof FramedRoundedRect)
            return new int[] {((FramedRoundedRect)a).getArcWidth(), ((FramedRoundedRect)a).getArcHeight()};
        else
            return new int[] {((FilledRoundedRect)a).getArcWidth(), ((FilledRoundedRect)a).getArcHeight()};
    }
    
    /**
     * returns an array containing the start and arc angles of an arc based object.
     */
    private static int[] angles(Object a) {
        int[] angles = new int[2];
        if (a instanceof FramedArc) {
            angles[0] = (int) Math.round(((FramedArc)a).getStartAngle());
            angles[1] = (int) Math.round(((FramedArc)a).getArcAngle());
        } else {
            angles[0] = (int) Math.round(((FilledArc)a).getStartAngle());
            angles[1] = (int) Math.round(((FilledArc)a).getArcAngle());
        }
        // A negative sweep is turned into a positive one that covers the same span. For example,
        // start 90 with sweep -120 becomes start -30 with sweep 120, and then start 330.
        if (angles[1] < 0) {
            angles[0] += angles[1];
            angles[1] = -angles[1];
        }
        while (angles[0] < 0)
            angles[0] += 360;
        if (angles[0] >= 360)
            angles[0] -= 360;
        return angles;
    }
    
    /**
     * Returns true if the object is any sort of rectangle.
     */
    private static boolean isRect(Object a) {
        if ((a instanceof FramedRect) || (a instanceof FilledRect))
            return true;
        else
            return false;
    }
    
    /**
     * returns true if the object is any sort of oval.
     */
    private static boolean isOval(Object a) {
        if ((a instanceof FramedOval) || (a instanceof FilledOval))
            return true;
        else
            return false;
    }
    
    /**
     * Returns true if the object is any sort of rounded rectangle.
     */
    private static boolean isRoundedRect(Object a) {
        if ((a instanceof FramedRoundedRect) || (a instanceof FilledRoundedRect))
            return true;
        else
            return false;
    }
    
    /**
     * Returns true if the object is an arc of any sort.
     */
    private static boolean isArc(Object a) {
        if ((a instanceof FramedArc) || (a instanceof FilledArc))
            return true;
        else
            return false;
    }
    
    /**
     * This handles the special cases that depend on the kind of object.
     * Other kinds of objects compare as equal here.
     */
    private static int compareOther (Object a, Object b) {
        // compareOther is reached only after compareClass returned zero, so b has the same class
        // as a and the casts on b match.
        if (a instanceof Line)
            return slant((Line)a, (Line)b);
        if (isRoundedRect(a)) {
            int[] arcs1 = arcs(a);
            int[] arcs2 = arcs(b);
            // Arc height is compared first, then arc width.
            return arcs1[1] == arcs2[1] ? arcs1[0] - arcs2[0] : arcs1[1] - arcs2[1];
        }
        if (isArc(a)) {
            int[] angles1 = angles(a);
            int[] angles2 = angles(b);
            return angles1[1] == angles2[1] ? angles1[0] - angles2[0] : angles1[1] - angles2[1];
        }
        return 0;
    }
    
    /**
     * This creates four locations. The first two are the endpoints of a bounding box,
     * the third holds the arc dimensions for rounded rectangles and the fourth
     * holds the start and arc angles for arcs.
     * This is passed out of the method as a parameter block.
     */
    private static Location[] createEndpoints(DrawingCanvas canvas, Random random) {
        // The width is at least 50 pixels, in steps of 10
        int width = random.nextInt((canvas.getWidth() - 70) / 40) * 10 + 50;
        // The height is at least 50 pixels, in steps of 10
        int height = random.nextInt((canvas.getHeight() - 70) / 40) * 10 + 50;
        // For W = 400 and width 120, x1 ranges over 10 to 260, so the right edge is at most 380.
        int x1 = random.nextInt((canvas.getWidth() - width - 20) / 10) * 10 + 10;
        int y1 = random.nextInt((canvas.getHeight() - height - 20) / 10) * 10 + 10;
        // RoundedRects have arc dimensions of at least 20 pixels, in steps of 20
        Location arcWidths = new Location (
            random.nextInt((width - 30) / 20) * 20 + 20,
            random.nextInt((height - 30) / 20) * 20 + 20
        );
        // The start angle varies from 0 to 330 degrees inclusive, and the sweep angle
        // varies from 180 to 330 degrees, both in steps of 30.
        Location arcAngles = new Location(
            random.nextInt(12) * 30,
            random.nextInt(6) * 30 + 180
        );
        // Swapping the corners changes only the direction a Line slopes; boxes get the same bounds
        // either way. The order of random calls here fixes every generated set, so reordering them
        // changes all levels.
        if (random.nextInt() % 2 == 0)
            return new Location[] {
                    new Location(x1, y1),
                    new Location(x1 + width, y1 + height),
                    arcWidths,
                    arcAngles
                };
        else
            return new Location[] {
                    new Location(x1 + width, y1),
                    new Location(x1, y1 + height),
                    arcWidths,
                    arcAngles
                };
    }
    
    /**
     * This creates an object using the given parameters.
     */
    private static DrawableInterface createObject(DrawingCanvas canvas,
          Random random, int level) {
        // Choose a color, always black at the lowest levels
        Color color = level <= 1 ? Color.BLACK : colors[random.nextInt(colors.length)];
        // Choose some random endpoints
        Location[] points = createEndpoints(canvas, random);
        // Return an object, depending on which shape has been chosen.
        // Shapes are based on the level
        switch (random.nextInt(typesForLevel[level])) {
        case 0:
            return new FramedRect(points[0], points[1], color, null);
        case 1:
            return new FilledRect(points[0], points[1], color, null);
        case 2:
            return new FramedOval(points[0], points[1], color, null);
        case 3:
            return new FilledOval(points[0], points[1], color, null);
        case 4:
            return new Line(points [0], points[1], color, null);
        case 5:
            return new FramedRoundedRect(points[0], points[1], points[2].getX(), points[2].getY(), color, null);
        case 6:
            return new FilledRoundedRect(points[0], points[1], points[2].getX(), points[2].getY(), color,null);
        case 7:
            return new FramedArc(points[0], points[1], points[3].getX(), points[3].getY(), color, null);
        default:
            return new FilledArc(points[0], points[1], points[3].getX(), points[3].getY(), color, null);
        }
    }

    /**
     * Returns true if the two objects overlap.
     * Lines are replaced by their bounding rectangles.
     */
    private static boolean overlaps(DrawableInterface a, DrawableInterface b) {
        // A line is replaced by its bounding box, so lines are kept apart more than strictly
        // needed.
        if (a instanceof Line)
            a = new FramedRect(((Line)a).getStart(), ((Line)a).getEnd(), null);
        if (b instanceof Line)
            b = new FramedRect(((Line)b).getStart(), ((Line)b).getEnd(), null);
        return ((Drawable2DInterface)a).overlaps((Drawable2DInterface)b);
    }
    
    /**
     * This method shows several objects using the specified level.
     * The random number generator seeded from the level repeatably
     * creates the same set of objects whenever the same level is 
     * called for.
     */
    public static void show(int n, DrawingCanvas canvas) {
        addAll (generate(n, canvas), canvas);
    }
    
    private static void addAll(ArrayList list, DrawingCanvas canvas) {
        for (int i = 0; i < list.size(); i++)
            ((DrawableInterface)list.get(i)).addToCanvas(canvas);
    }
    
    /**
     * This method checks the objects in the canvas against those created
     * and spawns an EventTimer that makes the differences pulse.
     */
    public static void test(int n, DrawingCanvas canvas) {
        ArrayList testObjects = generate(n, canvas);
        ArrayList existingObjects = new ArrayList();
        DrawableIterator iter = canvas.getDrawableIterator();
        while (iter.hasNext()) {
            DrawableInterface object = iter.next();
            // Only these kinds are skipped. Everything else must be a Line or a
            // Drawable2DInterface for the comparator.
            if ((object instanceof Text) || (object instanceof VisibleImage) || (object instanceof Turtle))
                continue; // we don't test text fields and other such garbage
            existingObjects.add(object);
        }
        // Both lists are sorted by the same comparator, so one merge-style pass pairs equal
        // objects. Duplicates are paired one to one.
        Collections.sort(testObjects, comparator);
        Collections.sort(existingObjects, comparator);
        ArrayList greenLight = new ArrayList();
        ArrayList redLight = new ArrayList();
        ArrayList blueLight = new ArrayList();
        int a = 0;
        int b = 0;
        while (a < testObjects.size() && b < existingObjects.size()) {
            Object test = testObjects.get(a);
            Object existing = existingObjects.get(b);
            int comparison = comparator.compare(test, existing);
            if (comparison == 0) {
                greenLight.add(existing);
                a++;
                b++;
            } else if (comparison < 0) {
                // the test object is unaccounted for.
                redLight.add(test);
                // A negative result means no later existing object can equal this test object,
                // since the existing list is sorted.
                a++;
            } else {
                // the existing object is not one of the saved objects.
                blueLight.add(existing);
                b++;
            }
        }
        // There may be nodes left in one or the other of these lists.
        // Append them.
        while (a < testObjects.size())
            redLight.add(testObjects.get(a++));
        while (b < existingObjects.size())
            blueLight.add(existingObjects.get(b++));
        // Now add the halos.
        ArrayList pulseList = new ArrayList(redLight);
        makeHalos(greenLight, Color.GREEN, canvas);
        pulseList.addAll(makeHalos(blueLight, Color.BLUE, canvas));

        // Now restore missing objects
        addAll(redLight, canvas);
        pulseList.addAll(makeHalos(redLight, Color.RED, canvas));
        //  pulseList now contains each missing object plus the halos of the blue and red objects.
        //  Now create the EventTimer for 0.05s with 0.05s between intervals
        new EventTimer(new Pulsar(pulseList), "pulse").start(0.05, 0.05);
    }
    
    /**
     * This class provides the pulsation effect.
     */
    public static class Pulsar {
        private final ArrayList pulseList;
        private int phase;
        
        private static final int PULSE_LENGTH = 30;
        
        public Pulsar (ArrayList pulseList) {
            // The list is stored as given, not copied.
            this.pulseList = pulseList;
        }
        
        public void pulse() {
            if (++phase >= PULSE_LENGTH) {
                phase = 0;
            }
            // The alpha runs from 129 to 255 and is shifted into the top byte. For example, phase
            // 15 gives cos(pi) = -1, so alpha is 129. Thirty ticks at 0.05 s make a 1.5 s cycle.
            int alpha = ((int)(192 + 63 * Math.cos((phase * 2 * Math.PI / PULSE_LENGTH)))) << 24;
            for (int i = 0; i < pulseList.size(); i++) {
                DrawableInterface object = (DrawableInterface)pulseList.get(i);
                // The mask keeps the RGB part. The true flag makes Color use the alpha byte.
                object.setColor(new Color(object.getColor().getRGB() & 0xFFFFFF | alpha, true));
            }
        }
    }
    
    
    private static ArrayList generate (int n, DrawingCanvas canvas) {
        // We seed a random number generator with the level. Since it's possible to
        // regenerate the same set of drawings, the test can make a random number generator
        // with the same seed.
        Random random = new Random(n);
        // For example, n = 2345 gives level 2 and n = 7000 gives level 5. Negative n gives level
        // 0.
        int level = n >= 5000 ? 5 : n < 0 ? 0 : n / 1000;
        ArrayList testObjects = new ArrayList();
        // Exactly 5 objects are produced, none of which overlaps another.
        while (testObjects.size() < 5) {
            // What type should this object be?
            DrawableInterface object = createObject(canvas, random, level);
            // Make sure none of the objects overlap the current object.
            int i = 0;
            // i reaches the list size only when no break happened, that is, when nothing overlaps.
            // Each rejected candidate still consumes random values, so the sequence stays
            // deterministic.
            for (i = 0; i < testObjects.size(); i++) {
                if (overlaps(object, (DrawableInterface)testObjects.get(i)))
                    break;
            }
            if (i >= testObjects.size())
                testObjects.add(object);
        }
        return testObjects;
    }

    private static ArrayList makeHalos(ArrayList objects, Color color, DrawingCanvas canvas) {
        ArrayList halos = new ArrayList();
        
        for (int i = 0; i < objects.size(); i++) {
            makeHalo (objects.get(i), color, halos, canvas);
        }
        
        return halos;
    }
    
    private static void makeHalo (Object object, Color color, ArrayList list, DrawingCanvas canvas) {
        Location topLeft;
        Location bottomRight;
        if (object instanceof Line) {
            makeLineHalo((Line)object, color, list, canvas);
        } else {
            topLeft = getTopLeft(object);
            bottomRight = getBottomRight(object);
            // The halo box is 5 pixels larger than the object on every side.
            topLeft.translate(-5.0, -5.0);
            bottomRight.translate(5.0, 5.0);
            if (isRect(object))
                list.add(new FramedRoundedRect(topLeft, bottomRight, 10.0, 10.0, color, canvas));
            else if (isOval(object))
                list.add(new FramedOval(topLeft, bottomRight, color, canvas));
            else if (isRoundedRect(object)) {
                int[] arcs = arcs(object);
                // The corner arcs grow by 10 to match the 5-pixel offset on each side.
                list.add(new FramedRoundedRect(topLeft, bottomRight, arcs[0] + 10, arcs[1] + 10, color, canvas));
            } else {
                int[] angles = angles(object);
                list.add(new FramedArc(topLeft, bottomRight, angles[0], angles[1], color, canvas));
                double cx = 0.5 * (topLeft.getX() + bottomRight.getX());
                double cy = 0.5 * (topLeft.getY() + bottomRight.getY());
                // Subtracting 5 recovers the radii of the original arc from the enlarged halo box.
                double rx = bottomRight.getX() - 5 - cx;
                double ry = bottomRight.getY() - 5 - cy;
                // The angle is negated because screen y grows downward while arc angles run
                // counterclockwise.
                double ang1 = -angles[0] * Math.PI / 180;
                double ang2 = ang1 - angles[1] * Math.PI / 180;
                // end points of the original arc
                double x1 = cx + rx * Math.cos(ang1);
                double y1 = cy + ry * Math.sin(ang1);
                double x2 = cx + rx * Math.cos(ang2);
                double y2 = cy + ry * Math.sin(ang2);
                int cornerAngle = 90;
                if (object instanceof FramedArc) {
                    // This is 5 pixels inside the original arc. The 180-degree end caps join it to
                    // the outer arc.
                    topLeft.translate(10.0, 10.0);
                    bottomRight.translate(-10.0, -10.0);
                    list.add(new FramedArc(topLeft, bottomRight, angles[0], angles[1], color, canvas));
                    cornerAngle = 180;
                } else {
                    double dx1 = x1 - cx;
                    double dy1 = y1 - cy;
                    double dx2 = x2 - cx;
                    double dy2 = y2 - cy;
                    double l1 = Math.sqrt(dx1 * dx1 + dy1 * dy1);
                    double l2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);
                    double ex1 = 5 * dx1 / l1;
                    double ey1 = 5 * dy1 / l1;
                    double ex2 = 5 * dx2 / l2;
                    double ey2 = 5 * dy2 / l2;
                    // With a 180-degree sweep the two radii are collinear, so one offset line
                    // closes the wedge.
                    if (angles[1] == 180) {
                        list.add(new Line(x1 - ey1, y1 + ex1, x2 + ey2, y2 - ex2, color, canvas));
                    } else {
                        // the two offset radii meet at (ax, ay)
                        double t2 = (ex1 * (ex1 + ex2) + ey1 * (ey1 + ey2)) / (ex1 * ey2 - ey1 * ex2);
                        double ax = cx + ey2 + t2 * ex2;
                        double ay = cy - ex2 + t2 * ey2;
                        list.add(new Line(x1 - ey1, y1 + ex1, ax, ay, color, canvas));
                        list.add(new Line(ax, ay, x2 + ey2, y2 - ex2, color, canvas));
                        
                    }
                }
                // These are radius-5 corner arcs at the arc ends: quarter turns for a filled
                // wedge, half circles for a framed band.
                list.add(new FramedArc(x1 - 5.0, y1 - 5.0, 10.0, 10.0, angles[0], - cornerAngle, color, canvas));
                list.add(new FramedArc(x2 - 5.0, y2 - 5.0, 10.0, 10.0, angles[0] + angles[1], cornerAngle, color, canvas));
            }
        }
    }
        
    private static void makeLineHalo(Line line, Color color, ArrayList list,  DrawingCanvas canvas) {
        int x1 = (int)line.getStart().getX();
        int y1 = (int)line.getStart().getY();
        int x2 = (int)line.getEnd().getX();
        int y2 = (int)line.getEnd().getY();
        int dx = x2 - x1;
        int dy = y2 - y1;
        double length = Math.sqrt(dx * dx + dy * dy);
        // (ey, -ex) is the direction perpendicular to the line, scaled to 5 pixels.
        double ex = 5 * dx / length;
        double ey = 5 * dy / length;
        // The angle is negated for screen y, so the semicircle caps face away from the line at
        // each end.
        double angle = - Math.atan2(dy, dx) * 180 / Math.PI;
        list.add(new Line(x1 + ey, y1 - ex, x2 + ey, y2 - ex, color, canvas));
        list.add(new Line(x1 - ey, y1 + ex, x2 - ey, y2 + ex, color, canvas));
        list.add(new FramedArc(x1 - 5, y1 - 5, 10.0, 10.0, angle + 90.0, 180.0, color, canvas));
        list.add(new FramedArc(x2 - 5, y2 - 5, 10.0, 10.0, angle - 90.0, 180.0, color, canvas));
    }

}
