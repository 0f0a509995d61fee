/*
 * Checks the Lego figure pieces by building them on a 400x400 canvas, painting the canvas into an
 * image and reading pixels at fixed offsets from each piece's location, alongside checks on
 * owners, slots, error messages, stacking order and text. JUnit makes a new instance, and so a new
 * canvas, for each test, and figure() puts a Body with all its pieces in their default colours on
 * it. The tests expect an assembled Body to be the only drawable for its whole figure, with its
 * attached pieces following its moves, visibility and stacking.
 */
package dranolia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import objectdraw.DrawableInterface;
import objectdraw.DrawableIterator;
import objectdraw.DrawingCanvas;
import objectdraw.Location;

class LegoFigureTest {
    /**
     * Plain 24-bit RGB values, comparable with colorAt once the alpha byte is masked off.
     */
    private static final int RED = 0xff0000, YELLOW = 0xffff00, BLUE = 0x0000ff, GREEN = 0x00ff00, WHITE = 0xffffff;

    private final DrawingCanvas canvas = new DrawingCanvas(400, 400);

    private Body figure() {
        return new Body(new Head(), new Legs(new Leg(), new Leg()), new Arm(new Hand()), new Arm(new Hand()), canvas);
    }

    /**
     * Renders the canvas's current drawables into a fresh image of the canvas's size, so pixel
     * checks see exactly what a screen paint would.
     */
    private BufferedImage paint() {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        canvas.paint(g);
        g.dispose();
        return image;
    }

    /** The colour painted at an offset from a piece's location. */
    private static int colorAt(BufferedImage image, LegoPiece piece, double dx, double dy) {
        // The casts truncate, so an offset of (-8, -10) from a piece at (100.7, 50.2) reads pixel
        // (92, 40); the mask drops the alpha byte that getRGB returns.
        return image.getRGB((int) (piece.getDoubleX() + dx), (int) (piece.getDoubleY() + dy)) & 0xffffff;
    }

    /**
     * A snapshot in stacking order, bottom first, so list equality checks both membership and
     * order.
     */
    private List<DrawableInterface> onCanvas() {
        List<DrawableInterface> drawables = new ArrayList<>();
        for (DrawableIterator it = canvas.getDrawableIterator(); it.hasNext();) {
            drawables.add(it.next());
        }
        return drawables;
    }

    private static void assertAt(Location expected, LegoPiece piece) {
        assertEquals(expected.getDoubleX(), piece.getDoubleX(), 1e-9);
        assertEquals(expected.getDoubleY(), piece.getDoubleY(), 1e-9);
    }

    @Test
    void assembledFigureIsDrawnAsOneWithEachPieceInPlace() {
        // Only the head is given a colour, to show that it overrides the default yellow while the
        // other pieces keep theirs.
        Body body = new Body(new Head(Color.GREEN), new Legs(new Leg(), new Leg()), new Arm(new Hand()), new Arm(new Hand()), canvas);
        // The five sub-pieces are not separate drawables; the Body alone stands for the figure.
        assertEquals(List.of(body), onCanvas());
        BufferedImage image = paint();

        // Index 0 is the head's slot, 1 the legs' and 2 the right arm's; on Legs, index 1 holds
        // the left leg.
        assertAt(body.getAttachmentPoint(0), body.getHead());
        assertAt(body.getAttachmentPoint(1), body.getLegs());
        assertAt(body.getAttachmentPoint(2), body.getRightArm());
        assertAt(body.getRightArm().getAttachmentPoint(0), body.getRightArm().getHand());
        assertAt(body.getLegs().getAttachmentPoint(1), body.getLegs().getLeftLeg());

        assertEquals(RED, colorAt(image, body, 0, 10));
        assertEquals(GREEN, colorAt(image, body.getHead(), -8, -10), "a given colour wins");
        assertEquals(BLUE, colorAt(image, body.getLegs(), -22, 4));
        // Thirty pixels above the body's location lies the body's neck, but the head drawn over it
        // wins.
        assertEquals(GREEN, colorAt(image, body, 0, -30), "the head, in a slot above, covers the body's neck");
        assertEquals(RED, colorAt(image, body, 13, 35), "the legs, in a slot below, are under the body");

        Body plain = figure();
        // Defaults per piece: red body and arms, yellow head and hands, blue legs.
        assertEquals(List.of(Color.RED, Color.YELLOW, Color.BLUE, Color.BLUE, Color.RED, Color.YELLOW),
                List.of(plain.getColor(), plain.getHead().getColor(), plain.getLegs().getColor(),
                        plain.getLegs().getRightLeg().getColor(), plain.getLeftArm().getColor(),
                        plain.getLeftArm().getHand().getColor()));
    }

    @Test
    void figuresArePlacedWhollyInsideTheCanvas() {
        // Fifty new figures are added in turn to the same canvas, and each one's outline must lie
        // inside 0-400 on both axes.
        for (int i = 0; i < 50; i++) {
            Rectangle2D bounds = figure().getShape().getBounds2D();
            assertTrue(new Rectangle2D.Double(0, 0, 400, 400).contains(bounds), bounds.toString());
        }
    }

    @Test
    void piecesMoveBetweenOwnersAndSlotsClear() {
        Body first = figure();
        // The cast picks the canvas overload of the constructor, giving a Body that is on no
        // canvas.
        Body second = new Body((DrawingCanvas) null);
        Head head = first.getHead();
        // Attaching to a second owner takes the head out of the first one's slot.
        second.setHead(head);
        assertNull(first.getHead());
        assertSame(head, second.getHead());
        assertSame(second, head.getOwner());

        Head loose = new Head(canvas);
        // Setting slot 0 is the same as setting the head; the loose head must leave the canvas's
        // own list.
        first.setSubunit(0, loose);
        assertFalse(onCanvas().contains(loose), "a piece made with a canvas leaves it when attached");
        assertSame(loose, first.getSubunit(0));

        Legs legs = first.getLegs();
        Leg right = legs.getRightLeg();
        // Moving a leg to the other slot of the same Legs empties the slot it left.
        legs.setLeftLeg(right);
        assertNull(legs.getRightLeg());
        assertSame(right, legs.getLeftLeg());
        // Removal by piece clears whichever slot holds it and the piece's owner link.
        legs.removeSubunit(right);
        assertNull(legs.getLeftLeg());
        assertNull(right.getOwner());

        first.getRightArm().setHand(null);
        assertNull(first.getRightArm().getHand());

        // The head is still on `first` here (the loose head replaced the moved one), so the neck
        // pixel shows yellow until slot 0 is cleared.
        assertEquals(YELLOW, colorAt(paint(), first, 0, -30));
        first.removeSubunit(0);
        assertEquals(RED, colorAt(paint(), first, 0, -30), "the figure redraws without its head");
    }

    @Test
    void wrongPiecesIndicesAndCountsAreRefused() {
        Body body = new Body(canvas);
        assertEquals("This piece requires a Head at index 0; you gave me a Leg.",
                assertThrows(ClassCastException.class, () -> body.setSubunit(0, new Leg())).getMessage());
        assertEquals("The index of a subunit cannot be less than zero. You specified an index of -1.",
                assertThrows(IndexOutOfBoundsException.class, () -> body.getSubunit(-1)).getMessage());
        assertEquals("A Head cannot have any subunits.",
                assertThrows(IndexOutOfBoundsException.class, () -> new Head().setSubunit(0, null)).getMessage());
        assertEquals("A Body has only 4 subunits, but you specified an index of 4. The index must be between 0 and 3.",
                assertThrows(IndexOutOfBoundsException.class, () -> body.getAttachmentPoint(4)).getMessage());
        // The anonymous subclass gives one piece but null attachment points, which the message
        // counts as zero.
        assertEquals("Number of pieces (1) does not match number of attachments (0).",
                assertThrows(IllegalArgumentException.class, () -> new LegoPiece(new LegoPiece[] {new Hand()}, null, null) { })
                        .getMessage());
    }

    @Test
    void detachedPieceGoesBackOnTheCanvas45PixelsAway() {
        Body body = figure();
        paint();
        Arm arm = body.getRightArm();
        Hand hand = arm.getHand();
        // Straight-line distance from the arm's location to the hand's.
        double before = Math.hypot(hand.getDoubleX() - arm.getDoubleX(), hand.getDoubleY() - arm.getDoubleY());

        hand.detach();

        assertNull(arm.getHand());
        assertNull(hand.getOwner());
        assertTrue(onCanvas().contains(hand));
        // The hand lands 45 pixels farther along the same line: a hand 30 pixels from its arm ends
        // up 75 away.
        assertEquals(before + 45, Math.hypot(hand.getDoubleX() - arm.getDoubleX(), hand.getDoubleY() - arm.getDoubleY()), 1e-9);
    }

    @Test
    void figureMovesHidesRestacksAndRecoloursAsOneUnit() {
        Body body = figure();
        paint();
        Head head = body.getHead();
        Location headAt = head.getLocation();
        // Moving the body moves every attached piece by the same offsets.
        body.move(10, 5);
        BufferedImage image = paint();
        assertEquals(headAt.getDoubleX() + 10, head.getDoubleX(), 1e-9);
        assertEquals(headAt.getDoubleY() + 5, head.getDoubleY(), 1e-9);
        assertEquals(YELLOW, colorAt(image, head, -8, -10));

        Hand hand = body.getLeftArm().getHand();
        Location onHand = new Location(hand.getDoubleX() + 7, hand.getDoubleY());
        assertTrue(hand.contains(onHand));
        // The body's contains covers its attached pieces, such as a point seven pixels right of
        // the left hand.
        assertTrue(body.contains(onHand));
        assertFalse(body.contains(new Location(body.getDoubleX() + 100, body.getDoubleY())));

        // Hiding the body hides the whole figure, leaving the canvas's white fill at the head.
        body.hide();
        assertEquals(WHITE, colorAt(paint(), head, -8, -10));
        body.show();
        head.setColor(Color.GREEN);
        assertEquals(GREEN, colorAt(paint(), head, -8, -10));

        Head loose = new Head(canvas);
        // The loose head went on top of the body; sending the hand to the front raises the whole
        // figure above it.
        hand.sendToFront();
        assertEquals(List.of(loose, body), onCanvas());
        // Sending the head backward moves the figure down one place, under the loose head again.
        head.sendBackward();
        assertEquals(List.of(body, loose), onCanvas());
    }

    @Test
    void toStringNamesThePieceAndItsPieces() {
        Body body = figure();
        // Each piece names itself and then its pieces in slot order.
        assertEquals("Body(Head(), Legs(Leg(), Leg()), Arm(Hand()), Arm(Hand()))", body.toString());
        body.setLeftArm(null);
        // An empty slot is left out of the list rather than shown as null.
        assertEquals("Body(Head(), Legs(Leg(), Leg()), Arm(Hand()))", body.toString());
    }
}
