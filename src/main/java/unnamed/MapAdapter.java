/*
 * Adapts LinkedHashMap to AbstractMapCodec's hooks: each override casts its argument and forwards
 * it to the matching map* method. The descriptor pairs the key and value providers' descriptors.
 * Iteration follows the map's own entry order, which for a LinkedHashMap is insertion order.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapAdapter extends AbstractMapCodec {

    public final FieldDescriptorInfo descriptor;

    public MapAdapter(ProtoRegistry keyProvider, ProtoRegistry valueProvider) {
        super(keyProvider, valueProvider, null);
        this.descriptor = new MapDescriptorImpl(keyProvider.getDescriptor(), valueProvider.getDescriptor());
    }

    @Override
    public int estimateSize(Object obj) {
        return mapEstimateSize((LinkedHashMap) obj);
    }

    @Override
    public void setEntries(Object obj, int n) {
        mapSetEntries((LinkedHashMap) obj, n);
    }

    @Override
    public Iterator entryIterator(Object obj) {
        return mapEntryIterator((Map) obj);
    }

    @Override
    public int countEntries(Object obj) {
        return mapCountEntries((Map) obj);
    }

    @Override
    public FieldDescriptorInfo getDescriptor() {
        return descriptor;
    }

    @Override
    public Object toLinkedHashMap(Object obj) {
        return mapToLinkedHashMap((Map) obj);
    }

    @Override
    public Object asMap(Object obj) {
        return mapAsMap((LinkedHashMap) obj);
    }

    @Override
    public LinkedHashMap newEmptyMap() {
        return new LinkedHashMap<>();
    }

    /**
     * Estimates two per entry, so a map with 3 entries gives 6.
     */
    public int mapEstimateSize(LinkedHashMap map) {
        return map.size() * 2;
    }

    public void mapSetEntries(LinkedHashMap map, int n) {
    }

    public Iterator mapEntryIterator(Map map) {
        return map.entrySet().iterator();
    }

    public int mapCountEntries(Map map) {
        return map.size();
    }

    public LinkedHashMap mapToLinkedHashMap(Map map) {
        // An existing LinkedHashMap is returned itself, so changes to the result change the input.
        // Any other map is copied in its own iteration order; for example, a TreeMap becomes a
        // LinkedHashMap in sorted order.
        return map instanceof LinkedHashMap ? (LinkedHashMap) map : new LinkedHashMap<>(map);
    }

    /**
     * Returns the same instance, with no copy and no read-only wrapper.
     */
    public Map mapAsMap(LinkedHashMap map) {
        return map;
    }
}
