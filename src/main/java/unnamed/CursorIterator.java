/*
 * Walks the keys of a tree of HamtNode buffers depth first. It keeps one NodeCursor per level in
 * cursors, and index holds the level whose cursor is on the current key. The constructor points
 * level 0 at the root and calls advance to find the first key. next returns the current key and
 * calls advance again, which descends through child nodes via findValidLevel or climbs back toward
 * the root. When no level yields a key, hasMore becomes false, and remove is rejected.
 */
package unnamed;

import java.util.Iterator;

public abstract class CursorIterator implements Iterator, KMarkers {
    public int index;
    public boolean hasMore;
    public final NodeCursor[] cursors;
    
    /**
     * The cursors array needs one slot per tree level, since findValidLevel fills cursors[i + 1]
     * as it descends.
     */
    public CursorIterator(HamtNode node, NodeCursor[] cursors) {
        this.cursors = cursors;
        this.hasMore = true;
        cursors[0].reset(node.getBuffer(), node.entryCount() * 2);
        this.index = 0;
        advance();
    }

    public final void ensureHasNext() {
        if (!hasNext()) {
            CollectionErrors.noSuchElement();
        }
    }

    public final Object readCurrent() {
        ensureHasNext();
        return cursors[index].currentKey();
    }

    public final void advance() {
        if (cursors[this.index].hasNextKey()) {
            return;
        }
        // Moves from the current level up toward the root. A drained level is reset to the empty
        // node, and its parent is moved past the child it came from, so the next pass continues
        // with the parent's next child.
        for (int i = this.index; -1 < i; i--) {
            int index = findValidLevel(i);
            if (index == -1 && cursors[i].hasNextNode()) {
                cursors[i].moveToNextNode();
                index = findValidLevel(i);
            }
            if (index != -1) {
                this.index = index;
                return;
            } else {
                if (i > 0) {
                    cursors[i - 1].moveToNextNode();
                }
                cursors[i].reset(HamtNode.Companion.getEmpty().getBuffer(), 0);
            }
        }
        this.hasMore = false;
    }

    public final NodeCursor[] getCursors() {
        return cursors;
    }

    public final int getIndex() {
        return index;
    }

    public final int findValidLevel(int i) {
        if (cursors[i].hasNextKey()) {
            return i;
        } else if (cursors[i].hasNextNode()) {
            HamtNode child = cursors[i].currentNode();
            // A child at level 7 is read over its whole buffer length instead of its entryCount()
            // * 2 slots.
            if (i == 6) {
                cursors[i + 1].reset(child.getBuffer(), child.getBuffer().length);
            } else {
                cursors[i + 1].reset(child.getBuffer(), child.entryCount() * 2);
            }
            return findValidLevel(i + 1);
        } else {
            return -1;
        }
    }

    public final void setIndex(int i) {
        index = i;
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    @Override
    public Object next() {
        ensureHasNext();
        // The key is taken from the current level before advance moves the cursors on, so next
        // returns the element the iterator stood on.
        Object next = cursors[index].next();
        advance();
        return next;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
