package dranolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

import objectdraw.DrawingCanvas;

/**
 * Representes a body.
 */
public class Body extends LegoPiece {

    /** Returns the filled area of the body */
    private static Shape buildFill() {
        // we'll build it as a GeneralPath and then transform it to fix the coordinate reference
        GeneralPath body = new GeneralPath();
        // Coordinates are drawn with the top of the torso at y=0 and the neck rising to y=-20.
        body.moveTo(0,60);
        body.lineTo(6,0);
        body.lineTo(22,0);
        // neck
        body.lineTo(22,-20);
        body.lineTo(36,-20);
        body.lineTo(36,0);
        // end neck
        body.lineTo(52,0);
        body.lineTo(58,60);
        body.closePath();

        // Centers the 58-wide body on x=0 and moves the neck top from -20 to -40; the outline uses
        // the same offset so both line up.
        return AffineTransform.getTranslateInstance(-29,-20).createTransformedShape(body);

    }

    /** Returns the outline of the body */
    private static Shape buildOutline() {
        GeneralPath body = new GeneralPath();
        // Body
        body.moveTo(0,60);
        body.lineTo(6,0);
        body.lineTo(52,0);
        body.lineTo(58,60);
        body.closePath();
        // Stomach line
        body.moveTo(18,0);
        body.lineTo(12,60);
        // neck body
        body.moveTo(22,0);
        body.lineTo(22,-20);
        body.lineTo(36,-20);
        body.lineTo(36,0);
        // button
        body.append(new Ellipse2D.Double(9,5,3,10),false);
        // Must match the translation in buildFill so the outline and fill overlap.
        return AffineTransform.getTranslateInstance(-29,-20).createTransformedShape(body);
    }

    /** Registers the body type. */
    static {
        // The order of this array sets the subunit indices used by the getters and setters: head
        // 0, legs 1, right arm 2, left arm 3.
        registerShape(Body.class,Color.red,
                buildOutline(),
                buildFill(),
                new Attachment[] {
                    // neck
                    new Attachment(0,-20,true, Head.class),
                    // crotch
                    new Attachment(0,40,false,Legs.class),
                    // shoulders
                    // right hand sholder
                    new Attachment(-18.5,-10,true,Arm.class),
                    new Attachment(18.5,-10,false,Arm.class)
                }
        );
    }

    // ------------ Constructors and access methods. ---------------------

    /* We're depending on the attachment index never changing. */
    /** Get the head connected to this body. */
    public Head getHead() { return (Head) getSubunit(0); }
    /** Get the legs connected to this body. */
    public Legs getLegs() { return (Legs) getSubunit(1); }
    /** Gets the right hand arm connected to this body. */
    public Arm getRightArm() { return (Arm) getSubunit(2); }
    /** Gets the left hand arm connected to this body. */
    public Arm getLeftArm() { return (Arm) getSubunit(3); }

    /** Sets which head to attach to this body. */
    public void setHead(Head head) { setSubunit(0,head); }
    /** Sets which legs to attach to this body. */
    public void setLegs(Legs legs) { setSubunit(1,legs); }
    /** Sets which right hand arm to attach to this body. */
    public void setRightArm(Arm arm) { setSubunit(2,arm); }
    /** Sets which left hand arm to attach to this body. */
    public void setLeftArm(Arm arm) { setSubunit(3,arm); }

    /** Creates a minimal body. */
    public Body(DrawingCanvas canvas) {
        // Every slot starts empty; the array still has four entries so the indices stay fixed.
        this(null,null,null,null,null,canvas);
    }

    /** Creates a minimal body with the specified color. */
    public Body(Color color, DrawingCanvas canvas) {
        this(null,null,null,null,color,canvas);
    }

    /** Creates a body with the specified subunits and the default color. */
    public Body(Head head, Legs legs, Arm rightarm, Arm leftarm, DrawingCanvas canvas) {
        this(head,legs,rightarm,leftarm,null,canvas);
    }

    /** Creates a body with the specified subunits and the specified color. */
    public Body(Head head, Legs legs, Arm rightarm, Arm leftarm, Color color, DrawingCanvas canvas) {
        // The array order must match the Attachment order registered in the static block.
        super(new LegoPiece[] {head, legs, rightarm, leftarm}, color, canvas);
    }
}
