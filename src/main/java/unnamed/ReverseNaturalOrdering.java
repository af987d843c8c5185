/*
 * A singleton ordering that sorts Comparables in descending order by swapping the operands of
 * compareTo. Reversing it gives back natural order.
 */
package unnamed;

import java.io.Serializable;

public final class ReverseNaturalOrdering extends ComparatorOrdering implements Serializable {
    public static final ReverseNaturalOrdering INSTANCE;

    static {
        ReverseNaturalOrdering reverseNaturalOrdering = new ReverseNaturalOrdering();
        INSTANCE = reverseNaturalOrdering;
    }

    /**
     * Deserialization returns the shared INSTANCE instead of a new copy.
     */
    private Object readResolve() {
        return ReverseNaturalOrdering.INSTANCE;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Example: compare(1, 2) evaluates 2.compareTo(1), which is positive, so 2 sorts before 1.
        return this.compareNonNull((Comparable) obj, (Comparable) obj2);
    }

    @Override
    public ComparatorOrdering reverse2() {
        return ComparatorOrdering.natural();
    }

    /**
     * Only the first argument is null-checked up front; identical references return 0 without
     * calling compareTo.
     */
    public int compareNonNull(Comparable comparable, Comparable comparable2) {
        ArgChecks.checkNotNull(comparable);
        if (comparable == comparable2) {
            return 0;
        }
        return comparable2.compareTo(comparable);
    }

    @Override
    public String toString() {
        return "Ordering.natural().reverse()";
    }
}
