/*
 * Key set view of an immutable map. Membership tests and size come from the map, while iteration
 * and copying into arrays come from a list of the keys.
 */
package unnamed;

import java.util.Iterator;

@SuppressWarnings("all")
public final class MapKeySet extends ImmutableSetBase {
    public final transient ImmutableMap map;
    public final transient ImmutableList list;

    public MapKeySet(ImmutableMap immutableMap, ImmutableList immutableList) {
        this.map = immutableMap;
        this.list = immutableList;
    }

    @Override
    public final int copyIntoArray(Object[] elements, int offset) {
        // Copies in the list's order and returns whatever the list's copyIntoArray returns.
        return this.list.copyIntoArray(elements, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        // A key counts as present only when the map returns a non-null value for it.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
