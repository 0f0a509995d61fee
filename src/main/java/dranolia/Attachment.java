package dranolia;

/**
 * Represents a subunit that can be attached, but isn't necessarily attached.
 * Represents the location where the subunit would be attached, along with the type (class) of the subunit.
 */
class Attachment {

    /** Constructor for Attachment */
    public Attachment(double x, double y, boolean above, Class type) {
        // Coordinates are in the parent piece's shape space, the same space as its registered
        // outline.
        this.x = x;
        this.y = y;
        this.above = above;
        this.type = type;
    }

    /** x coordinate of attachment point */
    double x;
    /** y coordinate of attachment point */
    double y;
    /** If true, attached to the top of the piece, below it otherwise */
    boolean above;
    /* The type of subpiece that is attached here */
    Class type;
}
