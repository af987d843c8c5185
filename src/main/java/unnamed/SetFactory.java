/*
 * Static helpers that create sets: HashSetWrapper-based sets, which unwrap turns back into a plain
 * Set, a singleton set, and a TreeSet filled from varargs.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public abstract class SetFactory {

    /**
     * Unwraps a set created by {@link #newSet()} or {@link #newSetWithCapacity(int)}.
     */
    public static Set unwrap(Set set) {
        // The argument must come from newSet or newSetWithCapacity; any other Set fails the cast.
        return ((HashSetWrapper) set).toSet();
    }

    public static Set newSet() {
        return new HashSetWrapper();
    }

    public static Set newSetWithCapacity(int capacity) {
        return new HashSetWrapper(capacity);
    }

    public static Set singletonSet(Object obj) {
        return Collections.singleton(obj);
    }

    public static TreeSet treeSetOf(Object... objs) {
        return (TreeSet) ArrayUtils4.toCollection(objs, new TreeSet());
    }
}
