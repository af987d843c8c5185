/*
 * Comparator base whose instance methods wrap the current ordering in a new comparator, so
 * orderings are composed by chaining calls and then used for sorting.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public abstract class FluentComparator implements Comparator {

    @Override
    public abstract int compare(Object a, Object b);

    /**
     * Comparators that are already fluent come back unchanged, so wrapping never nests; any other
     * comparator gets an adapter.
     */
    public static FluentComparator from(Comparator comparator) {
        if (comparator instanceof FluentComparator) {
            return (FluentComparator) comparator;
        }
        return new ComparatorAdapter(comparator);
    }

    public static FluentComparator natural() {
        return NaturalComparator.INSTANCE;
    }

    public FluentComparator nullsFirst() {
        // The JDK wrapper puts nulls before every non-null value and compares the rest with this
        // ordering; from then adapts it back.
        return from(Comparator.nullsFirst(this));
    }

    public FluentComparator thenComparing(Comparator other) {
        return new ChainedComparator(this, (Comparator) ArgChecks.checkNotNull(other));
    }

    public List sortedCopy(Iterable elements) {
        Object[] array = IterableArrays.toArray(elements);
        // Arrays.sort on objects is stable, so equal elements keep their iteration order; the
        // result is a new mutable list.
        Arrays.sort(array, this);
        ArrayList result = new ArrayList(Arrays.asList(array));
        return result;
    }

    public FluentComparator onResultOf(Function1 f) {
        return new ResultOfOrdering(f, this);
    }

    public FluentComparator reverse2() {
        return new ReversedComparator(this);
    }

    public com.google.common.collect.i immutableSortedCopy(Iterable elements) {
        return com.google.common.collect.i.H(this, elements);
    }
}
