/*
 * Wraps an object array plus a count of leading slots as an indexed sequence. get checks the index
 * against that count and rejects a null slot, f copies only the first count elements out, and g
 * returns the backing array itself without copying it here.
 */
package com.google.common.collect;

import java.util.Objects;

import com.google.common.base.Preconditions;

public final class w extends i {
    /**
     * Shared empty instance: a zero-length array with a count of zero.
     */
    public static final i f = new w(new Object[0], 0);
    public final transient Object[] d;
    public final transient int e;

    public w(Object[] elements, int size) {
        this.d = elements;
        this.e = size;
    }

    @Override
    public int f(Object[] dst, int offset) {
        System.arraycopy(d, 0, dst, offset, e);
        // Returns the slot just past the copied block, so calls can be chained; for example,
        // offset 3 with e = 4 returns 7.
        return offset + e;
    }

    @Override
    public Object[] g() {
        return d;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, e);
        Object element = d[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public int h() {
        return e;
    }

    @Override
    public int i() {
        return 0;
    }

    @Override
    public boolean j() {
        return false;
    }

    @Override
    public int size() {
        return e;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
