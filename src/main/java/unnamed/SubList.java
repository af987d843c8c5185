/*
 * View of a window in a backing list. setRange sets an offset and length, and get maps index i to
 * offset + i after checking i against the window size.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

@SuppressWarnings("all")
public final class SubList extends ListBase implements RandomAccess {
    public final List list;
    public int offset;
    public int size;

    public SubList(List list) {
        this.list = list;
    }

    @Override
    public Object get(int i) {
        ListBase.Companion.checkElementIndex(i, this.size);
        return this.list.get(this.offset + i);
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public final void setRange(int fromIndex, int toIndex) {
        // Both ends are checked against the backing list's current size. For example, setRange(2,
        // 5) gives offset 2 and size 3, so get(0) reads list element 2.
        ListBase.Companion.checkRangeIndexes(fromIndex, toIndex, this.list.size());
        this.offset = fromIndex;
        this.size = toIndex - fromIndex;
    }
}
