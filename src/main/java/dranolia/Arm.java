package dranolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import objectdraw.DrawingCanvas;

/**
 * Creates an arm
 */
public class Arm extends LegoPiece {

    /**
     * Degree-based helpers so the angles below can be written in degrees; the result is narrowed
     * to float because GeneralPath coordinates are floats.
     */
    private static float sin(double arg) { return (float) Math.sin(arg*Math.PI/180); }
    private static float cos(double arg) { return (float) Math.cos(arg*Math.PI/180); }

    /**
     * Runs once from the static initializer, so the shape is registered before any Arm is built.
     * Coordinates put the hand attachment point at (0,0) after the fixer translation.
     */
    private static void register() {

        // The arm is an upper arm and a forearm, with a hand attached at the elbow end
        // uarmlen = upper arm length
        float uarmlen = 25;
        // flen = forearm length
        float flen = 25;
        // theta and gamma are the angles of the upper arm and the forearm
        float theta = 10;
        // Keeps the angle between upper arm and forearm at 60 degrees: with theta 10, gamma is 50.
        float gamma = 60 - theta;

        // arm x,y to top of upper arm
        float armx = -uarmlen*sin(theta);
        // With theta 10, armx is about -4.34 and army about 24.62; army is the drop from the
        // shoulder to the elbow.
        float army = uarmlen*cos(theta);
        // arm x, y to elbow
        float elbowx = flen*sin(gamma);
        // With gamma 50, elbowx is about 19.15 and elbowy about 16.07.
        float elbowy = flen*cos(gamma);
        // offset that moves the shape to the origin
        float handx = armx - 10;
        // Shifts by armx-10 horizontally (about -14.34) and by -10 vertically, the radius of the
        // 20-wide shoulder arc.
        float handy = -10;

        // This moves the arm to the origin:
        AffineTransform fixer = AffineTransform.getTranslateInstance(handx,handy);

        // Ok, time to build the arm
        GeneralPath path = new GeneralPath();

        // The top of the arm:
        path.append(new Arc2D.Double(0,army,20,20,180-theta+60,-60,Arc2D.OPEN),false);
        // Passing true joins this arc to the end of the previous one, so the two form one
        // continuous edge of the fill.
        path.append(new Arc2D.Double(-armx,0,20,20,180-theta,-180,Arc2D.OPEN),true);
        path.lineTo(21,army+6);
        // Now add the elbow.
        // Elbow is centered, all transforms are based on the hand being at (0,0)
        AffineTransform elbow = new AffineTransform();
        // Elbow center sits at the forearm end plus the 10-unit arc radius, the same point used
        // for the attachment below.
        elbow.translate(elbowx+10,army+elbowy+10);
        elbow.rotate(-Math.PI*gamma/180);
        // Only the lower half of the elbow ellipse goes into the fill; the upper half is added
        // later as outline only.
        path.append(elbow.createTransformedShape(new Arc2D.Double(-10,-6,20,12,0,-180,Arc2D.OPEN)),true);
        path.closePath();

        // Taken before the outline-only pieces are appended, so the fill excludes the inner elbow
        // arc and hole.
        Shape fill = fixer.createTransformedShape(path);

        // we wrap up the outline:
        path.append(elbow.createTransformedShape(new Arc2D.Double(-10,-6,20,12,180,-180,Arc2D.OPEN)),false);
        path.append(elbow.createTransformedShape(new Ellipse2D.Double(-5,-3,10,6)),false);

        Shape outline = fixer.createTransformedShape(path);

        // register the shape...
        Attachment[] points = new Attachment[1];
        // Same translation as the elbow plus the fixer offset, so the Hand attaches exactly at the
        // drawn elbow.
        points[0] = new Attachment(elbowx+10+handx,army+elbowy+10+handy,true,Hand.class);

        registerShape(Arm.class, Color.red, outline, fill, points);
    }

    /** Registers the shape and things. */
    static { Arm.register(); }

    // ------------ Constructors and access methods. ---------------------

    /** Get the hand connected to this arm */
    public Hand getHand() { return (Hand) getSubunit(0); }

    /** Set which hand to attach to this arm */
    public void setHand(Hand hand) { setSubunit(0,hand); }

    /** Create an arm with no subunits and the default color. */
    public Arm(DrawingCanvas canvas) {
        // A null hand gives an empty subunit slot; a null color is passed on as the default color.
        this(null,null,canvas);
    }

    /** Create an arm with no subunits and a specified color. */
    public Arm(Color clr, DrawingCanvas canvas) {
        this(null,clr,canvas);
    }

    /** Create an arm with a single hand and the default color */
    public Arm(Hand hand, DrawingCanvas canvas) {
        this(hand,null,canvas);
    }

    /** Create an arm with a single hand and a specified color */
    public Arm(Hand hand, Color clr, DrawingCanvas canvas) {
        super(new LegoPiece[]{hand},clr,canvas);
    }

    /**
     * Canvas-less forms pass a null canvas to the main constructor.
     */
    public Arm() { this(null,null,null); }
    public Arm(Color clr) { this(null,clr,null); }
    public Arm(Hand hand) { this(hand,null,null); }
    public Arm(Hand hand, Color c) { this(hand,c,null); }

}
