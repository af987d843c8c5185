/*
 * Read-only window over another ImmutableListBase that shares the parent's backing array. Index i
 * maps to i + offset in the parent. The start index is the parent's start plus offset, and the
 * last index adds length on top of that. A nested subList is turned into a single subList call on
 * the parent rather than a view of a view.
 */
package unnamed;

public final class OffsetSubList extends ImmutableListBase {
    public final ImmutableListBase list;
    public final transient int offset;
    public final transient int length;

    public OffsetSubList(ImmutableListBase immutableListBase, int i, int i2) {
        this.list = immutableListBase;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int getLastIndex() {
        return this.list.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.list.getStartIndex() + this.offset;
    }

    @Override
    public final Object[] getBackingArray() {
        return this.list.getBackingArray();
    }

    @Override
    public final Object get(int i) {
        // Checks the index against this view's length, not the parent's, so with offset 2 and
        // length 3 only indexes 0 to 2 (parent 2 to 4) pass.
        IndexChecks.checkIndex(i, this.length, "index");
        return this.list.get(i + this.offset);
    }

    @Override
    public final ImmutableListBase subList(int i, int i2) {
        // Checks the range against this view's length before shifting both ends by offset, so
        // subList(1, 3) with offset 2 asks the parent for 3 to 5.
        IndexChecks.checkRange(i, i2, this.length);
        ImmutableListBase immutableListBase = this.list;
        int i3 = this.offset;
        return immutableListBase.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
