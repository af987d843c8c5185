/*
 * Entry-set view over a CompactHashTable. Each lookup or removal first asks delegateOrNull for a
 * backing java.util.Map and, if there is one, forwards to that map's entry set. Otherwise it works
 * directly on the table's key, value and entry arrays. size and clear always go to the table
 * itself.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet {
    public final CompactHashTable backingMap;

    public MapEntrySet(CompactHashTable backingMap) {
        this.backingMap = backingMap;
    }

    @Override
    public Iterator iterator() {
        // Without a delegate map, iteration uses CompactEntryIterator over the table's own arrays.
        Map<?, ?> backingMap = this.backingMap.delegateOrNull();
        if (backingMap != null) {
            return backingMap.entrySet().iterator();
        }
        return new CompactEntryIterator(this.backingMap);
    }

    @Override
    public boolean contains(Object obj) {
        Map<?, ?> backingMap = this.backingMap.delegateOrNull();
        if (backingMap != null) {
            return backingMap.entrySet().contains(obj);
        }
        // An entry matches only if its key is present and the stored value equals its value under
        // null-safe equality. Objects that are not entries never match.
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
            int index = CompactHashTable.indexOf(this.backingMap, entry.getKey());
            if (index != -1 && NullSafeEquals.equal(CompactHashTable.valueAt(this.backingMap, index), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Object obj) {
        Map<?, ?> backingMap = this.backingMap.delegateOrNull();
        if (backingMap != null) {
            return backingMap.entrySet().remove(obj);
        }
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
            // When needsAllocArrays reports true, the method returns false without reading any of
            // the arrays.
            if (this.backingMap.needsAllocArrays()) {
                return false;
            }
            int mask = CompactHashTable.hashTableMask(this.backingMap);
            // The helper is given both key and value, and -1 means no entry matched them both.
            int indexMatchingUsingNewEntries = CompactHashingOps.remove(entry.getKey(), entry.getValue(), mask, CompactHashTable.tableArray(this.backingMap), CompactHashTable.entryArray(this.backingMap), CompactHashTable.keyArray(this.backingMap), CompactHashTable.valueArray(this.backingMap));
            if (indexMatchingUsingNewEntries == -1) {
                return false;
            }
            // moveLastEntry is applied to the freed index before the stored size drops by one, and
            // the mod count is bumped as for any structural change.
            this.backingMap.moveLastEntry(indexMatchingUsingNewEntries, mask);
            CompactHashTable.setSize(this.backingMap, CompactHashTable.storedSize(this.backingMap) - 1);
            this.backingMap.incrementModCount();
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection
    public int size() {
        return this.backingMap.size();
    }

    @Override // java.util.AbstractCollection
    public void clear() {
        this.backingMap.clear();
    }
}
