/*
 * Answers per-element counts from the data object e, and reports as size the sum of every count,
 * computed once when the object is built. The element view is created on first request and cached
 * in g. Serialization goes through c, which flattens the entries into parallel element and count
 * arrays and rebuilds the object through the m.b builder on read.
 */
package com.google.common.collect;

import java.io.Serializable;
import java.util.Set;

import com.google.common.collect.IndexedImmutableSet;
import com.google.common.primitives.Ints;

public final class y extends m {
    public static final y h = new y(u.a());
    public transient n g;
    public final transient u e;
    public final transient int f;

    public y(u data) {
        this.e = data;
        // total of all per-element counts, saturated to the int range
        long total = 0L;
        // Sums data.j(index) for each index below data.v().
        for (int index = 0; index < data.v(); index++) {
            total += (long) data.j(index);
        }
        // The sum is kept in a long so it cannot wrap. For example, two counts of
        // Integer.MAX_VALUE add up to about 4.29 billion, and saturatedCast turns that into
        // Integer.MAX_VALUE rather than a negative size.
        f = Ints.saturatedCast(total);
    }

    @Override
    public int count(Object element) {
        return e.e(element);
    }

    @Override
    public Set elementSet() {
        return n_5();
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public n n_5() {
        // Lazy cache without locking: two threads may each build a b, but every b reads the same
        // outer e, so the copies behave alike.
        n elementSet = this.g;
        if (elementSet == null) {
            elementSet = new y.b();
            this.g = elementSet;
        }
        return elementSet;
    }

    @Override
    public s.a p(int index) {
        return e.f(index);
    }

    @Override
    public int size() {
        return f;
    }

    @Override
    public Object writeReplace() {
        return new y.c(this);
    }

    /**
     * Element view backed by the enclosing instance: contains defers to the outer contains, while
     * get and size read the outer e, so it keeps no state of its own.
     */
    public final class b extends IndexedImmutableSet {
        public b() {}

        @Override
        public boolean contains(Object target) {
            return y.this.contains(target);
        }

        @Override
        public Object get(int index) {
            return y.this.e.h(index);
        }

        @Override
        public boolean j() {
            return true;
        }

        @Override
        public int size() {
            return y.this.e.v();
        }

        @Override
        public Object writeReplace() {
            return super.writeReplace();
        }
    }

    /**
     * Serialized form. The constructor copies each entry's element and count into b and c at the
     * same index, in entrySet iteration order. readResolve replays those pairs into a builder
     * sized to the number of entries.
     */
    public static class c implements Serializable {
        public final Object[] b;
        public final int[] c;

        public c(s multiset) {
            int distinct = multiset.entrySet().size();
            b = new Object[distinct];
            c = new int[distinct];
            int index = 0;
            for (s.a entry : (Set<s.a>) multiset.entrySet()) {
                b[index] = entry.a();
                c[index] = entry.getCount();
                index++;
            }
        }

        public Object readResolve() {
            m.b builder = new m.b(b.length);
            for (int index = 0; index < b.length; index++) {
                builder.g(b[index], c[index]);
            }
            return builder.h();
        }
    }
}
