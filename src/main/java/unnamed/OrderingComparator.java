/*
 * RangeBound whose intersect maps the comparison of a and b to a bound: below-all when a is less,
 * above-all when it is greater, unbounded when equal. For example, intersect(1, 2) gives
 * getBelowAll.
 */
package unnamed;

public final class OrderingComparator extends RangeBound {
    public OrderingComparator() {
        super(null);
    }

    @Override
    public final int getEndpointValue() {
        return 0;
    }

    @Override
    public final RangeBound intersect(Comparable a, Comparable b) {
        int comparison = a.compareTo(b);
        return comparison < 0 ? RangeBound.getBelowAll() : comparison > 0 ? RangeBound.getAboveAll() : RangeBound.getUnboundedInstance();
    }
}
