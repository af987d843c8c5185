/*
 * Comparator for ComparableRecord values. It feeds the two primaryKey values, then the two
 * secondaryKey values, into a chain started from RangeBound.getUnboundedAlternate() and returns
 * the chain's result. INSTANCE is a shared instance.
 */
package unnamed;

import java.io.Serializable;

public final class RecordComparator extends ComparatorBase implements Serializable {
    public static final ComparatorBase INSTANCE = new RecordComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be ComparableRecord; anything else fails the cast with
        // ClassCastException.
        ComparableRecord left = (ComparableRecord) obj;
        ComparableRecord right = (ComparableRecord) obj2;
        return RangeBound.getUnboundedAlternate().intersect(left.primaryKey, right.primaryKey).intersect(left.secondaryKey, right.secondaryKey).result();
    }
}
