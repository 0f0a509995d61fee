package dranolia;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

import objectdraw.DrawingCanvas;

/**
 * Represents a lego leg.
 */
public class Leg extends LegoPiece {

    /**
     * Fill is one closed outline around both legs together, so the gap between them is filled.
     */
    private static Shape buildFill() {

        // The leg:
        GeneralPath path = new GeneralPath();
        path.append(new Arc2D.Double(0,0,12,40,180,-90,Arc2D.OPEN),false);
        path.append(new Arc2D.Double(20,0,12,40,90,-150,Arc2D.OPEN),true);
        // Inner arc ends are joined straight down to the right foot.
        path.lineTo(29,60);
        // The foot bit...
        path.lineTo(32,60);
        path.lineTo(32,68);
        path.lineTo(0,68);
        path.closePath();

        // Centers the 32-wide pair on x=16 and puts the hip top at y=-20.
        return AffineTransform.getTranslateInstance(-16,-20).createTransformedShape(path);

    }

    /**
     * Draws each leg as its own line set so a seam shows between them, unlike the single fill.
     */
    private static Shape buildOutline() {

        GeneralPath path = new GeneralPath();
        path.append(new Arc2D.Double(0,0,12,40,180,-240,Arc2D.OPEN),false);
        // The left leg is closed on its own; the right leg below is left open and ends against it
        // at x=12.
        path.lineTo(9,60);
        // The foot bit...
        path.lineTo(12,60);
        path.lineTo(12,68);
        path.lineTo(0,68);
        path.closePath();

        path.moveTo(6,0);
        path.append(new Arc2D.Double(20,0,12,40,90,-150,Arc2D.OPEN),true);
        path.lineTo(29,60);
        // The foot bit...
        path.lineTo(32,60);
        path.lineTo(32,68);
        path.lineTo(12,68);

        // The foot line across both legs at y=60.
        path.moveTo(9,60);
        path.lineTo(29,60);

        // Same translation as the fill so the two line up.
        return AffineTransform.getTranslateInstance(-16,-20).createTransformedShape(path);

    }

    /** Registers the shape */
    static {
        // No attachments, so a leg takes no subunits.
        registerShape(Leg.class, Color.blue,buildOutline(),buildFill());
    }

    /** Default constructor, no color */
    public Leg() { this(null,null); }

    /** Create leg with the specified color. */
    public Leg(Color clr) { super(clr,null); }

    /** Create leg on the canvas with the default color. */
    public Leg(DrawingCanvas canvas) { this(null,canvas); }

    /** Create leg with the specified color and on the specified canvas. */
    public Leg(Color color, DrawingCanvas canvas) { super(color,canvas); }

}
