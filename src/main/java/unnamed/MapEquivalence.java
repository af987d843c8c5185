/*
 * Compares and hashes maps by their entries: mapsEqual checks each entry of one map against the
 * other through entryMatches, and mapHashCode hashes the entry set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class MapEquivalence {
    public static final MapEquivalence INSTANCE = new MapEquivalence();

    public final boolean entryMatches(Map $this$entryMatches, Map.Entry entry) {
        Object value = $this$entryMatches.get(entry.getKey());
        if (value != null) {
            return Intrinsics.areEqual(value, entry.getValue());
        }
        // A null from get may mean the key is missing, so a null entry value matches only when the
        // key is present: {a=null} matches (a, null) but not (b, null).
        return entry.getValue() == null && $this$entryMatches.containsKey(entry.getKey());
    }

    public final boolean mapsEqual(Map map, Map other) {
        // Unequal sizes throw IllegalArgumentException instead of returning false.
        if (map.size() == other.size()) {
            if (other.isEmpty()) {
                return true;
            }
            for (Map.Entry entry : (Set<Map.Entry>) other.entrySet()) {
                if (!INSTANCE.entryMatches(map, entry)) {
                    return false;
                }
            }
            return true;
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public final int mapHashCode(Map map) {
        return map.entrySet().hashCode();
    }
}
