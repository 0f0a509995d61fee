package dranolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

import objectdraw.DrawingCanvas;

/**
 * Creates a hand.
 */
public class Hand extends LegoPiece {
    /**
     * Converts degrees to radians and narrows to float for path coordinates.
     */
    private static float sin(double arg) { return (float) Math.sin(arg*Math.PI/180); }
    private static float cos(double arg) { return (float) Math.cos(arg*Math.PI/180); }

    /**
     * Builds one path used both as outline and as fill, so the hand has no separate interior
     * lines.
     */
    private static void register() {

        // Angle of the hand, in degrees
        float theta = 40;

        // HandSize
        float handSize = 12;

        // Calculating the thumb x,y
        float thumbx = handSize * cos(theta);
        // With theta 40 and handSize 12, the hand center is about (9.19, 7.71) from the thumb at
        // the origin.
        float thumby = handSize * sin(theta);

        // create the thumb transformer
        AffineTransform thumbTransformer = new AffineTransform();
        // Tilts the thumb 50 degrees, independent of theta.
        thumbTransformer.rotate(-Math.PI * 50 / 180);

        // Building the hand bit by bit.

        // Shape the hand outline

        GeneralPath path = new GeneralPath();

        // doing the thumb:
        Shape thumbShape = new Arc2D.Double(-5,-3,10,6,180,-180,Arc2D.OPEN);
        // rotate the thumb...
        thumbShape = thumbTransformer.createTransformedShape(thumbShape);

        // Not connected, so the thumb arc starts its own subpath at the attachment origin.
        path.append(thumbShape, false);

        // outer curve
        path.append(new Arc2D.Double(thumbx-6, thumby-12, 12, 24, 130, -140, Arc2D.OPEN), true);
        // inner hole
        path.append(new Arc2D.Double(thumbx-2, thumby-5, 4, 10, -10, 300, Arc2D.OPEN), true);
        // back of the outer curve
        path.append(new Arc2D.Double(thumbx-6, thumby-12, 12, 24, 290, -100, Arc2D.OPEN), true);

        path.closePath();

        // No attachment array is given, so a hand carries no subunits.
        registerShape(Hand.class, Color.yellow, path, path);
    }

    static {
        register();
    }

    /** Creates a hand. */
    public Hand(DrawingCanvas canvas) { this(null,canvas); }

    /** Creates a hand with a specified color. */
    public Hand(Color clr, DrawingCanvas canvas) { super(clr,canvas); }

    public Hand() { this(null,null); }
    public Hand(Color clr) { super(clr,null); }

}
