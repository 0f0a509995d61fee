package dranolia;

/**
 * Abstract base for pieces that draw as one unit with any attached subunits. Each subclass
 * registers its outline, fill, default color and attachment slots once, and every instance reads
 * them from the shared registry.
 */
public abstract class LegoPiece extends objectdraw.ObjectDrawShape implements objectdraw.LocatableInterface {

  private java.awt.Shape outline;       // holds visual constitutive shapes
  private java.awt.Shape fill;         // see makeShape().

  private LegoPiece[] subunits;           // subunits (may contain nulls)
  private LegoPiece owner;                // owner piece 

  private static final boolean SHOW_ATTACHMENTS = false;

  /**
   * Maps a Class to its registered Shapes. It is filled by the subclasses' static initializers, so
   * a class's entry exists before its first constructor runs.
   */
  private static java.util.HashMap shapes = new java.util.HashMap();

  private static class Shapes {
    public java.awt.Shape outline;
    public java.awt.Shape fill;
    public java.awt.Color defaultColor;
    public Attachment[] attachments;

    public Shapes(java.awt.Shape outline, java.awt.Shape fill,
                  java.awt.Color defaultColor, Attachment[] attachments) {
      this.outline = outline;
      this.fill = fill;
      this.defaultColor = defaultColor;
      this.attachments = attachments;
    }
  }

  /**
   * Registers the set of shapes used to draw a LegoPiece.
   * A class that is already registered keeps its first shapes.
   * @param shapeClass The Class that the shapes we be registered with.
   * @param defaultColor The default color drawn by LegoPiece.
   * @param outline An outline of the LegoPiece, to be edged in black
   *     with thick strokes.
   * @param fill The actual inside of the piece.  The fill is painted
   *     in the piece's color before the outline is drawn on top.
   */
  static void registerShape(Class shapeClass, java.awt.Color defaultColor, java.awt.Shape outline, java.awt.Shape fill) {
    registerShape(shapeClass, defaultColor, outline, fill, new Attachment[]{ });
  }

  /**
   * Only the first registration for a class counts. Later calls are ignored, so re-running a
   * static block cannot change the slots of pieces that already exist.
   */
  static void registerShape(Class shapeClass, java.awt.Color defaultColor, java.awt.Shape outline, java.awt.Shape fill, Attachment[] attachments) {
    if (shapes.containsKey(shapeClass)) return;
    shapes.put(shapeClass, new Shapes(outline, fill, defaultColor, attachments));
  }

  private static final java.awt.Shape EMPTY_SHAPE = new java.awt.geom.GeneralPath();
  private static final Shapes EMPTY_SHAPES = new Shapes(EMPTY_SHAPE, EMPTY_SHAPE, java.awt.Color.BLUE, new Attachment[]{ });
  private static final java.awt.BasicStroke STROKE = new java.awt.BasicStroke(2, java.awt.BasicStroke.CAP_ROUND, java.awt.BasicStroke.JOIN_ROUND);

  /**
   * Drops the package prefix for error messages, so "dranolia.Legs" becomes "Legs".
   */
  private static String className(Class c) {
    String name = c.getName();
    return name.substring(name.lastIndexOf(".") + 1);
  }

  /**
   * Constructor
   * @param color Color of this piece (if color is null, uses default).
   * @param canvas On which this is drawn, contained
   */
  LegoPiece(java.awt.Color color, objectdraw.DrawingCanvas canvas) {
    this(new LegoPiece[]{}, color, canvas);
  }

  /**
   * Constructor
   * @param pieces Subunits, with null placeholders.
   * @param color Color of this piece (if color is null, uses default).
   * @param canvas On which this is drawn, contained
   */
  LegoPiece(LegoPiece[] pieces, java.awt.Color color, objectdraw.DrawingCanvas canvas) {
    super(new objectdraw.Location(0.0, 0.0), true, color, canvas);

    Attachment[] attachments = getShapes().attachments;
    if (attachments.length != pieces.length) {
      throw new IllegalArgumentException("Number of pieces (" + pieces.length + ") does not match number of attachments (" + attachments.length + ").");
    }

    owner = null;
    subunits = new LegoPiece[pieces.length];
    for (int i = 0; i < subunits.length; i++) {
      // Each piece goes through setSubunit so its type is checked against its slot and it is taken
      // off any previous owner or canvas.
      setSubunit(i, pieces[i]); 
    }

    if (color == null) {
      setColor(getShapes().defaultColor);
    }

    // Places the piece at a random spot where its whole bounding box fits on the canvas.
    // Subtracting bounds.getX() cancels the shape's offset from its location. For example, a box
    // at x -29 with width 58 on a 400-wide canvas gets a location between 29 and 371.
    if (canvas != null) {
      java.awt.geom.Rectangle2D bounds = getShape().getBounds2D();
      moveTo(- bounds.getX() + Math.random() * (canvas.getWidth() - bounds.getWidth()),
             - bounds.getY() + Math.random() * (canvas.getHeight() - bounds.getHeight()));
    }
    ready();
  }

  /**
   * Checks run in a fixed order: negative index, then a piece with no slots, then an index that is
   * too large. Each case gets its own message.
   */
  private void checkIndex(int index) {
    if (index < 0) {
      throw new IndexOutOfBoundsException("The index of a subunit cannot be less than zero. You specified an index of " + index + ".");
    }
    Attachment[] attachments = getShapes().attachments;
    if (attachments.length == 0) {
      throw new IndexOutOfBoundsException("A " + className(getClass()) + " cannot have any subunits.");
    }
    if (index >= attachments.length) {
      throw new IndexOutOfBoundsException("A " + className(getClass()) + " has only " + attachments.length + " subunits, but you specified an index of " + index + ". The index must be between 0 and " + (attachments.length - 1) + ".");
    }

  }
  /**
   * Returns the number of subunits.
   */
  public int getSubunitCount() {
    return subunits.length;
  }

  /**
   * Returns the subfigure at an index, using the same index
   * used by the corresponding setter, or null if none.  If index is
   * less than 0 or not less than the number of attachments,
   * throws an IndexOutOfBoundsException.
   */
  public LegoPiece getSubunit(int index) {
    checkIndex(index);

    return subunits[index];
  }

  /**
   * The desired attachment Location for a particular sub-unit-drawing.
   * If index is less than 0 or not less than the number of attachments,
   * throws an IndexOutOfBoundsException.
   * @param index The index of the attachment.
   * @return The Location at which it'd be desired for the provided
   *     index to attach.
   */
  public objectdraw.Location getAttachmentPoint(int index) {
    checkIndex(index);

    Attachment attachment = getShapes().attachments[index];
    return new objectdraw.Location(getDoubleX() + attachment.x, getDoubleY() + attachment.y);
  }

  /**
   * Whether a particular Lego Piece can attach at a particular (desired)
   * location.
   * @param index The index to query.
   * @param piece The piece to check for.
   * @return True iff the pieces can be safely attached to each other.
   */
  public boolean canAttach(int index, LegoPiece piece) {
    checkIndex(index);
    if (piece == null)
      return true;

    // A slot accepts its declared class or any subclass of it. A null piece is always accepted,
    // because it means the slot is cleared.
    Attachment attachment = getShapes().attachments[index];
    return attachment.type.isAssignableFrom(piece.getClass());
  }

  /**
   * Returns the Lego that owns this piece (or null if none).
   * @return The owner (or null if none).
   */
  public LegoPiece getOwner() {
    return owner;
  }



  /**
   * Sets the subfigure at an index desired by that subfigure.
   * If the given Lego is currently attached to another
   * location, it is moved (not copied).  If index is less
   * than 0 or not less than the number of attachments,
   * throws an IndexOutOfBoundsException.
   * @param index The intended attachment index of the
   *              sub-Lego.
   * @param piece The piece to use.
   * @exception IndexOutOfBoundsException at invalid index.
   * @exception ClassCastException if piece can't be attached
   * at index.
   */
  public void setSubunit(int index, LegoPiece piece) {
    // The message can use piece.getClass() safely here, because canAttach returns true for null.
    if (!canAttach(index, piece)) {
      // make informed error message
      Attachment[] attachments = getShapes().attachments;

      throw new ClassCastException("This piece requires a " + className(attachments[index].type) + " at index " + index + "; you gave me a " + className(piece.getClass()) + ".");
    }

    if (piece == null) {
      removeSubunit(index);
      return;
    }

    // The piece is first taken off its current owner, or off the canvas if it stands alone. This
    // stops it from being drawn twice or owned by two pieces.
    if (piece.owner != null) {
      piece.owner.removeSubunit(piece);
    } else if (piece.getCanvas() != null) {
      piece.removeFromCanvas();
    }
    if (subunits[index] != null) {
      removeSubunit(index);
    }

    subunits[index] = piece;
    piece.owner = this;
    // depend registers this piece with the subunit. Set the owner field and call depend together,
    // and undo both together in removeSubunit.
    piece.depend(this);
    update();
  }


  /**
   * Permanently removes a subfigure at an index.
   * If index is less than 0 or not less than the number of
   * attachments, throws an IndexOutOfBoundsException.
   */
  public void removeSubunit(int index) {
    checkIndex(index);
    if (subunits[index] == null) {
      return;
    }
    subunits[index].owner = null;
    subunits[index].undepend(this);
    subunits[index] = null;
    update();
  }

  /**
   * Updates this piece and all its subunits.
   */
  public void update() {
    super.update();
    for (int i = 0; i < subunits.length; i++) {
      if (subunits[i] != null) {
        subunits[i].update();
      }
    }
  }

  /**
   * Permanently removes a particular subfigure.
   */
  public void removeSubunit(LegoPiece piece) {
    for (int i = 0; i < subunits.length; i++) {
      if (subunits[i] == piece) {
        removeSubunit(i);
        return;
      }
    }
  }

  /**
   * Removes this Lego from its current owner and puts it
   * on the owner's canvas.
   */
  public void detach() {
    if (owner == null) { return ; }
    LegoPiece oldOwner = owner;
    owner.removeSubunit(this);
    addToCanvas(oldOwner.getCanvas());

    // and move slightly away
    double dx = getDoubleX() - oldOwner.getDoubleX();
    double dy = getDoubleY() - oldOwner.getDoubleY();
    // Scales the offset from the owner to 45 pixels. For example, an offset of (3, 4) has length
    // 5, so mag is 9 and the piece moves by (27, 36).
    double mag = 45 / Math.sqrt(dx*dx + dy*dy);

    move(dx*mag, dy*mag);
  }

  /**
   * Returns the various Shapes of this LegoPiece,
   * as associated with the nearest Class in its hierarchy
   * that has registered shapes.
   * @return An internal data record.
   */
  private Shapes getShapes() {
    Class cls = this.getClass();
    Shapes shp = null;

    while (shp == null) {
      shp = (Shapes)shapes.get(cls);
      cls = cls.getSuperclass();
      if (cls == Object.class) {
        shp = EMPTY_SHAPES;
      }
    }

    return shp;
  }

  /**
   * Returns the outline or the fill shape of just this Lego.
   */
  private java.awt.Shape getShape(boolean getOutline) {
    Shapes shp = getShapes();
    java.awt.Shape shape = getOutline ? shp.outline : shp.fill;
    java.awt.geom.AffineTransform xform = java.awt.geom.AffineTransform.getTranslateInstance(getDoubleX(), getDoubleY());
    return xform.createTransformedShape(shape);
  }

  /**
   * Returns the outline of just this Lego.
   */
  private java.awt.Shape getOutline() {
    return getShape(true);
  }

  /**
   * Returns the inside Shape of just this Lego.
   */
  private java.awt.Shape getFill() {
    return getShape(false);
  }

  public java.awt.Shape makeShape() {
    return makeArea();
  }

  /**
   * Constructs a shape based on this Lego and all its subunits.
   * @return The Area of this Lego (mostly an internal helper).
   */
  private java.awt.geom.Area makeArea() {
    java.awt.geom.Area area = new java.awt.geom.Area();
    fill = getFill();
    outline = getOutline();
    area.add(new java.awt.geom.Area(fill));

    for (int i = 0; i < subunits.length; i++) {
      if (subunits[i] != null) {
        subunits[i].moveTo(getAttachmentPoint(i));
        area.add(subunits[i].makeArea());
      }
    }

    return area;
  }

    /**
     * Returns a shape based on a base shape and this offset Location.
     */
    private java.awt.Shape translate(java.awt.Shape shape, objectdraw.Location location) {
      java.awt.geom.AffineTransform xform = java.awt.geom.AffineTransform.getTranslateInstance(location.getDoubleX(), location.getDoubleY());
      return xform.createTransformedShape(shape);
    }

  /**
   * Draws this shape, and all subunits.
   */
  public void draw(java.awt.Graphics2D g) {
    if (isHidden()) { return; }

    // refreshes fill and outline
    getShape();
    Attachment[] attachments = getShapes().attachments;

    // Paint order: subunits whose slot has above false, then this piece's fill and black outline,
    // then subunits whose slot has above true.
    for (int i = 0; i < subunits.length; i++) {
      if (attachments[i].above == false && subunits[i] != null) {
        subunits[i].draw(g);
      }
    }

    g.setColor(getColor());
    g.fill(fill);
    g.setColor(java.awt.Color.BLACK);
    g.setStroke(STROKE);
    g.draw(outline);

    for (int i = 0; i < subunits.length; i++) {
      if (attachments[i].above == true && subunits[i] != null) {
        subunits[i].draw(g);
      }
    }
  }

  /**
   * Returns integer x location of this Lego.
   */
  public int getX() {
    return (int) getLocation().getX();
  }
  /**
   * Returns integer y location of this Lego.
   */
  public int getY() {
    return (int) getLocation().getY();
  }
  /**
   * Returns double x location of this Lego.
   * @return The x location of the Lego.
   */
  public double getDoubleX() {
    return getLocation().getDoubleX();
  }
  /**
   * Returns double y location
   */
  public double getDoubleY() {
    return getLocation().getDoubleY();
  }
  /**
   * Returns location of this Lego.
   */
  public objectdraw.Location getLocation() {
    return getMyLocation();
  }


  public void hide() {
    super.hide();
  }

  public void show() {
    super.show();
  }

  public boolean isHidden() {
    return super.isHidden();
  }

  public void addToCanvas(objectdraw.DrawingCanvas c) {
    super.addToCanvas(c);
  }

  public void removeFromCanvas() {
    super.removeFromCanvas();
  }

  public objectdraw.DrawingCanvas getCanvas() {
    return super.getCanvas();
  }

  public void moveTo(objectdraw.Location point) {
    super.moveTo(point);


  }
  public void moveTo(double x, double y) {
    super.moveTo(x, y);

  }

  public void move(double dx, double dy) {
    super.move(dx, dy);

  }

  public java.awt.Color getColor() {
    return super.getColor();
  }

  public void setColor(java.awt.Color c) {
    super.setColor(c);
  }


  /**
   * Stacking changes go to the topmost owner, so an assembly stays together in depth order. The
   * same applies to the three methods below.
   */
  public void sendForward() {
    if (owner == null) {
      super.sendForward();
    } else {
      owner.sendForward();
    }
  }
  public void sendBackward() {
    if (owner == null) {
      super.sendBackward();
    } else {
      owner.sendBackward();
    }
  }
  public void sendToFront() {
    if (owner == null) {
      super.sendToFront();
    } else {
      owner.sendToFront();
    }
  }
  public void sendToBack() {
    if (owner == null) {
      super.sendToBack();
    } else {
      owner.sendToBack();
    }
  }

  public boolean contains(objectdraw.Location point) {
    return getShape().contains(point.getDoubleX(), point.getDoubleY());
  }

  /**
   * Returns a string describing the figure
   */
  public String toString() {
    String pieces = "";
    for (int i = 0; i < subunits.length; i++) {
      pieces += subunits[i];
      if (i != subunits.length - 1) {
        pieces += ", ";
      }
    }
    String str = super.toString(pieces);

    // Drop a trailing null entry.
    str = str.replaceAll(",\\s+null\\)", ")");

    // No leading , on first piece.
    str = str.replaceAll("\\(,\\s+", "(");

    return str;
  }

}
