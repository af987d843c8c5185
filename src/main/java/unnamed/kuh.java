/*
 * Iterates over an mxh container's collection and fails fast when the container no longer holds
 * that same collection object: before each hasNext and next, b runs zzb on the container and then
 * compares references. remove deletes through the inner iterator, writes back through v1i.m one
 * less than v1i.f reads from the container's v1i, and then calls the container's f.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class kuh implements Iterator {

    public final mxh d;

    public final Collection c;
    public final Iterator b;

    public final void b() {
        this.d.zzb();
        if (this.d.c != this.c) {
            ModificationErrors.throwConcurrentModification();
        }
    }

    @Override
    public final boolean hasNext() {
        b();
        return this.b.hasNext();
    }

    @Override
    public final Object next() {
        b();
        return this.b.next();
    }

    @Override
    public final void remove() {
        this.b.remove();
        v1i baseMap = this.d.f;
        v1i.m(baseMap, v1i.f(baseMap) - 1);
        this.d.f();
    }

    public kuh(mxh container) {

        this.d = container;
        this.c = container.c;
        Collection collection3 = this.c;
        this.b = collection3 instanceof List
                ? ((List) collection3).listIterator()
                : collection3.iterator();
    }

    public kuh(mxh
                       container, Iterator itr) {

        this.d = container;
        this.c = container.c;
        this.b = itr;

    }
}
