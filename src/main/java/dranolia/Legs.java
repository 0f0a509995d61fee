package dranolia;

/**
 * Hip piece with two Leg slots. Slot 0, the right leg, is drawn above the hips and slot 1, the
 * left leg, below them.
 */
public class Legs extends LegoPiece {
  static {
    registerShape(Legs.class, java.awt.Color.BLUE, buildOutline(), buildFill(),
                  new Attachment[] {
                    new Attachment(-13, 28, true, Leg.class),
                    new Attachment( 13, 28, false, Leg.class),
                  }
      );
  }

  private static java.awt.Shape buildFill() {
    java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
    path.moveTo( 0, 20); path.lineTo( 8, 20); path.lineTo(11,  0);
    path.lineTo(21,  0); path.lineTo(24, 20); path.lineTo(34, 20);
    path.lineTo(37,  0); path.lineTo(47,  0); path.lineTo(50, 20);
    path.lineTo(58, 20); path.lineTo(58, 28);
    path.append(new java.awt.geom.Arc2D.Double(26, 28, 12, 40, 90, -150, java.awt.geom.Arc2D.OPEN), true);
    path.lineTo(20, 48 + 10*(float)Math.sqrt(3)); path.lineTo(20, 53);
    path.append(new java.awt.geom.Arc2D.Double(15, 43,  3, 10, 270, -180, java.awt.geom.Arc2D.OPEN), true);
    path.lineTo(20, 43); path.lineTo(20, 28); path.lineTo( 0, 28);
    path.closePath();
    // The shift by (-29, -20) makes the piece's location the top center of the 58-wide hip bar,
    // which starts at path y 20.
    return java.awt.geom.AffineTransform.getTranslateInstance(-29, -20).createTransformedShape(path);
  }

  private static java.awt.Shape buildOutline() {
    java.awt.geom.GeneralPath path = new java.awt.geom.GeneralPath();
    // The outline is built from separate subpaths and stroke lines that are only drawn, never
    // filled. It must use the same (-29, -20) shift as the fill so the two line up.
    path.append(new java.awt.geom.Arc2D.Double(26, 28, 12, 40, 90, -150, java.awt.geom.Arc2D.OPEN), false);
    path.append(new java.awt.geom.Arc2D.Double(20, 28, 12, 40,300,  150, java.awt.geom.Arc2D.OPEN), true);
    path.closePath();
    path.append(new java.awt.geom.Rectangle2D.Double(0, 20, 58,  8), false);

    path.moveTo(12, 20); path.lineTo(12, 28);
    path.moveTo(29, 48 + 10*(float)Math.sqrt(3)); path.lineTo(20, 48 + 10*(float)Math.sqrt(3)); path.lineTo(20, 53);
    path.moveTo(20, 43); path.lineTo(20, 28);
    path.append(new java.awt.geom.Ellipse2D.Double(15, 43,  3, 10), false);
    path.moveTo(16.5f, 43);
    path.append(new java.awt.geom.Arc2D.Double(22, 43,  3, 10,  90, -180, java.awt.geom.Arc2D.OPEN), true);
    path.lineTo(16.5f, 53);

    path.moveTo( 8, 20); path.lineTo(11,  0);
    path.lineTo(21,  0); path.lineTo(24, 20);
    path.moveTo(34, 20); path.lineTo(37,  0);
    path.lineTo(47,  0); path.lineTo(50, 20);

    return java.awt.geom.AffineTransform.getTranslateInstance(-29, -20).createTransformedShape(path);
  }

  /**
   * Returns the Sub-Leg visually acting as right leg.
   */
  public Leg getRightLeg() {
    // The cast holds because slot 0 only accepts Leg or its subclasses.
    return (Leg)getSubunit(0);
  }
  
  /**
   * Returns the Sub-Leg visually acting as left leg.
   */
  public Leg getLeftLeg() {
    return (Leg)getSubunit(1);
  }

  /**
   * Abstracts referring to indices of attachments.
   * @param leg The Leg to sub-ify.
   */
  public void setRightLeg(Leg leg) {
    setSubunit(0, leg);
  }
  
  /**
   * Abstracts referring to indices of attachments.
   * @param leg The Leg to sub-ify.
   */
  public void setLeftLeg(Leg leg) {
    setSubunit(1, leg);
  }

  /**
   * Default constructor -- constructs a standard figure.
   * @param canvas the DrawingCanvas on which to draw this shape
   */
  public Legs(objectdraw.DrawingCanvas canvas) {
    this(null, null, null, canvas);
  }

  /**
   * Default constructor -- constructs a standard figure
   * of a different Color.
   * @param color the shape's Color
   * @param canvas the DrawingCanvas on which to draw this shape
   */
  public Legs(java.awt.Color color, objectdraw.DrawingCanvas canvas) {
    this(null, null, color, canvas);
  }

  /**
   * Constructor with custom sub-Leg
   * @param rightLeg The sub-Leg (or null for none).
   * @param canvas the DrawingCanvas on which to draw this shape
   */
  public Legs(Leg rightLeg, Leg leftLeg, objectdraw.DrawingCanvas canvas) {
    this(rightLeg, leftLeg, null, canvas);
  }

  /**
   * Constructor with custom sub-Leg and Color
   * @param rightLeg The sub-Leg (or null for none).
   * @param color the shape's Color
   * @param canvas the DrawingCanvas on which to draw this shape
   */
  public Legs(Leg rightLeg, Leg leftLeg, java.awt.Color color, objectdraw.DrawingCanvas canvas) {
    // The order of the array must match the order of the attachments: right leg at index 0, left
    // leg at index 1.
    super(new LegoPiece[] { rightLeg, leftLeg }, color, canvas);
  }



  /**
   * Built without a canvas, so no random placement happens and the piece stays at (0, 0).
   */
  public Legs() {
    this(null, null, null, null);
  }

  public Legs(java.awt.Color color) {
    this(null, null, color, null);
  }

  public Legs(Leg rightLeg, Leg leftLeg) {
    this(rightLeg, leftLeg, null, null);
  }

  public Legs(Leg rightLeg, Leg leftLeg, java.awt.Color color) {
    this(rightLeg, leftLeg, color, null);
  }
}
