/*
 * Cursor-based list iterator base for read-only lists. index is the position of the next element
 * and end is the exclusive upper bound. Subclasses supply next and previous, and add, remove and
 * set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator implements ListIterator, KMappedMarker {
    public int index;

    public int end;

    public ReadOnlyListIterator(int index, int end) {
        this.index = index;
        this.end = end;
    }

    /**
     * Subclasses call this before reading the next element, so that stepping past end goes through
     * Errors.throwNoSuchElement.
     */
    public final void checkHasNext$backport_release() {
        if (!hasNext()) {
            Errors.throwNoSuchElement();
        }
    }

    public final void checkHasPrevious$backport_release() {
        if (!hasPrevious()) {
            Errors.throwNoSuchElement();
        }
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean hasNext() {
        // With index 2 and end 2 there is no next element. The end bound is mutable through
        // setEnd.
        return this.index < this.end;
    }

    @Override
    public boolean hasPrevious() {
        // The lower bound is fixed at 0, not at a start offset.
        return this.index > 0;
    }

    public final void setEnd(int i) {
        this.end = i;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    @Override
    public int nextIndex() {
        return this.index;
    }

    @Override
    public int previousIndex() {
        // At index 0 this returns -1, which ListIterator specifies for the start of the list.
        return this.index - 1;
    }

    @Override
    public void add(Object t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void set(Object t) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
