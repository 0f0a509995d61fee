/*
 * Stand-in for the objectdraw drawing library, which no package registry serves. Written from the
 * calls that this project's sources make; see README.md.
 */
package objectdraw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Walks what was on a canvas when it was made, in stacking order, bottom first. */
public class DrawableIterator {
    private final Iterator<ObjectDrawShape> items;

    DrawableIterator(List<ObjectDrawShape> drawables) {
        items = new ArrayList<>(drawables).iterator();
    }

    public boolean hasNext() {
        return items.hasNext();
    }

    public DrawableInterface next() {
        return items.next();
    }
}
