/*
 * Abstract bound type with three shared singletons: an unbounded instance and two fixed bounds
 * built with -1 and +1. Subclasses supply the endpoint value and the intersection of two
 * Comparables.
 */
package unnamed;

public abstract class RangeBound {

    public static final RangeBound unbounded = new OrderingComparator();

    public static final RangeBound belowAll = new FixedRangeBound(-1);

    public static final RangeBound aboveAll = new FixedRangeBound(+1);

    public RangeBound(RangeBoundAccess access) {}

    public static RangeBound getUnboundedInstance() {
        return unbounded;
    }

    public static RangeBound getAboveAll() {
        return aboveAll;
    }

    public static RangeBound getBelowAll() {
        return belowAll;
    }

    /**
     * Returns the same instance as getUnboundedInstance.
     */
    public static RangeBound getUnboundedAlternate() {
        return unbounded;
    }

    public abstract int getEndpointValue();

    public abstract RangeBound intersect(Comparable a,
                                         Comparable b);
}
