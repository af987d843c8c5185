/*
 * Read-only view of a range of a parent immutable list that shares the parent's backing array
 * instead of copying it. Indexes are checked against this view's size and then shifted by offset
 * into the parent.
 */
package unnamed;

public final class FixedSubList extends AbstractImmutableList {
    public final AbstractImmutableList parent;
    public final transient int offset;
    public final transient int size;

    public FixedSubList(AbstractImmutableList parent, int offset, int size) {
        this.parent = parent;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int getEnd() {
        // Example: a parent start of 2 with offset 3 and size 4 gives start 5 and end 9.
        return parent.getStart() + offset + size;
    }

    @Override
    public final int getStart() {
        return parent.getStart() + offset;
    }

    @Override
    public final Object[] internalArray() {
        return parent.internalArray();
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, size, "index");
        return parent.get(index + offset);
    }

    @Override
    public final AbstractImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, size);
        // The bounds are shifted into the parent, so views do not stack. For fromIndex 1, toIndex
        // 3 and offset 5, the parent is asked for 6 to 8.
        return parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final int size() {
        return size;
    }
}
