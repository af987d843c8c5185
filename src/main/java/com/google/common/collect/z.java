/*
 * Set backed by two arrays. d holds the elements and serves copying and the list view. f is an
 * open-addressed table used only by contains, probed from the smeared hash masked with g. The hash
 * code is stored precomputed in e and h is the element count, so neither hashCode nor size walks
 * the elements.
 */
package com.google.common.collect;

import java.util.Iterator;

import com.google.common.collect.Hashing;
import com.google.common.collect.UnmodifiableIterator;

public final class z extends n {
    public static final Object[] i_3 = new Object[0];
    public static final z j = new z(z.i_3, 0, z.i_3, 0, 0);
    public final transient Object[] d;
    public final transient int e;
    public final transient Object[] f;
    public final transient int g;
    public final transient int h;

    public z(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.d = elements;
        this.e = hashCode;
        this.f = table;
        this.g = mask;
        this.h = size;
    }

    @Override
    public boolean contains(Object target) {
        Object[] table = this.f;
        // A null target, or the zero-length table of the empty instance j, answers false without
        // probing.
        if (target != null && table.length != 0) {
            // linear probing from the smeared hash until a match or an empty slot
            int index = Hashing.smearedHash(target);
            while (true) {
                // Masking on every step wraps the probe; with mask 7, an index of 8 after the
                // increment becomes 0. The loop ends only on a null or matching slot, so the table
                // needs at least one null slot whenever it is non-empty.
                index &= g;
                Object candidate = table[index];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(target)) {
                    return true;
                }
                index++;
            }
        }
        return false;
    }

    @Override
    public int f(Object[] dst, int offset) {
        System.arraycopy(d, 0, dst, offset, h);
        return offset + h;
    }

    @Override
    public Object[] g() {
        return d;
    }

    @Override
    public int h() {
        return h;
    }

    @Override
    public int hashCode() {
        // Returns the stored e instead of recomputing it from the elements, so e must equal the
        // hash the elements would give.
        return e;
    }

    @Override
    public int i() {
        return 0;
    }

    @Override
    public Iterator iterator() {
        return k_4();
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public UnmodifiableIterator k_4() {
        return e().k_4();
    }

    @Override
    public int size() {
        return h;
    }

    @Override
    public i t() {
        // Builds the list view from d limited to h elements.
        return i.m(d, h);
    }

    @Override
    public boolean u() {
        return true;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
