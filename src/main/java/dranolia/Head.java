/*
 * Builds the head's fill and outline shapes once, when the class loads, and registers them with a
 * yellow color under Head.class without any attachment points. Both shapes are drawn in local
 * coordinates and then moved by the same translation, so the two line up exactly.
 */
package dranolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import objectdraw.DrawingCanvas;

/**
 * A face!
 */
public class Head extends LegoPiece {

    /** Registers the shape. */
    static {
        registerShape(Head.class, Color.yellow, buildOutline(),buildFill());
    }

    private static Shape buildFill() {
        // Ok, start at the left ear...

        GeneralPath head = new GeneralPath();

        head.append(new Arc2D.Double(0,5,20,10,180,-90,Arc2D.OPEN),true);
        head.lineTo(10,0);
        head.lineTo(22,0);
        head.append(new Arc2D.Double(12,5,20,10,90,-90,Arc2D.OPEN),true);
        // This arc runs clockwise from the right point (32,35) by 60 degrees and ends near (27,
        // 39.33), which is the top of the straight right side drawn next.
        head.append(new Arc2D.Double(12,30,20,10,0,-60,Arc2D.OPEN),true);
        head.lineTo(27, 44);
        head.lineTo(5, 44);
        head.append(new Arc2D.Double(0,30,20,10,240,-60,Arc2D.OPEN),true);
        head.closePath();

        // The shift by (-16,-44) puts the middle of the bottom edge (x from 5 to 27, so x=16,
        // y=44) at the origin.
        return AffineTransform.getTranslateInstance(-16,-44).createTransformedShape(head);
    }

    /** Shape of a head */
    private static Shape buildOutline() {
        // Ok, start at the left ear...

        GeneralPath head = new GeneralPath();

        // Starts at (22,5) without connecting. Each later connected arc adds a straight side, such
        // as (32,10) to (32,35).
        head.append(new Arc2D.Double(12,5,20,10,90,-90,Arc2D.OPEN),false);
        head.append(new Arc2D.Double(12,30,20,10,0,-90,Arc2D.OPEN),true);
        head.append(new Arc2D.Double(0,30,20,10,270,-90,Arc2D.OPEN),true);
        head.append(new Arc2D.Double(0,5,20,10,180,-90,Arc2D.OPEN),true);
        // eyes
        head.append(new Ellipse2D.Double(17,14,2,2),false);
        head.append(new Ellipse2D.Double(25,14,2,2),false);

        // mouth
        head.append(new Arc2D.Double(13,22,18,8,210,120,Arc2D.OPEN),false);

        // ok, neck is a rectangle with the lower half outside
        head.append(new Rectangle2D.Double(10,0,12,5),false);

        // closed bits...
        head.moveTo(27,35+(float)Math.sqrt(3)*2.5f);
        // These segments begin at the same arc end points as the fill, 35+2.5√3, and trace the
        // lower sides and bottom. The top is left open.
        head.lineTo(27,44);
        head.lineTo(5,44);
        head.lineTo(5,35+(float)Math.sqrt(3)*2.5f);

        return AffineTransform.getTranslateInstance(-16,-44).createTransformedShape(head);

    }

    /** Creates a head. */
    public Head(DrawingCanvas canvas) { this(null,canvas); }
    /** Creates a head with the specified color. */
    public Head(Color clr, DrawingCanvas canvas) { super(clr,canvas); }

    public Head() { this(null,null); }
    public Head(Color clr) { super(clr,null); }
}
