/*
 * Key-set view of a MapBasedMultimap's map from key to value collection. Queries, equality and
 * hashing use the map's own key set. Removal also empties the removed key's collection and
 * subtracts its size from the multimap's total.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends MapKeySet {
    public final MapBasedMultimap multimap;

    public MultimapKeySet(MapBasedMultimap multimap, Map map) {
        super(map);
        this.multimap = multimap;
    }

    @Override
    public final void clear() {
        // Clears by draining this set's own iterator rather than clearing the map directly.
        IteratorUtils.clear(iterator());
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new KeySetIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        int sizeOf;
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            sizeOf = collection.size();
            collection.clear();
            MapBasedMultimap.subtractSize(this.multimap, sizeOf);
        } else {
            sizeOf = 0;
        }
        // Returns true only if the key held at least one value. A key mapped to an empty
        // collection is still removed, but the call reports false.
        return sizeOf > 0;
    }
}
