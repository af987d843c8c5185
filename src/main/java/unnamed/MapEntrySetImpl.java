/*
 * Entry-set view of a PersistentHashMap: size and iteration come from the map, and membership is
 * checked through MapEquivalence.entryMatches.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntrySetImpl extends BaseSet implements PersistentSet {
    public final PersistentHashMap backingMap;

    public MapEntrySetImpl(PersistentHashMap persistentHashMap) {
        this.backingMap = persistentHashMap;
    }

    @Override
    public int getSize() {
        return this.backingMap.size();
    }

    @Override
    public Iterator iterator() {
        return new MapEntriesIterator(this.backingMap);
    }

    public boolean contains(Map.Entry entry) {
        return MapEquivalence.INSTANCE.entryMatches(this.backingMap, entry);
    }

    @Override
    public final boolean contains(Object obj) {
        // Anything that is not a Map.Entry, null included, is reported absent without consulting
        // the map.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        return contains((Map.Entry) obj);
    }
}
