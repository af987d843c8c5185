/*
 * Static list helpers built on the Kotlin standard library and java.util.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtil {

    public static List unwrapList(List list) {
        return CollectionsKt.build(list);
    }

    public static final Object[] copyToObjectArray(Object[] objArr, boolean b) {
        // Returns objArr itself only when b is true and its runtime class is exactly Object[];
        // otherwise it copies it into a new Object[] of the same length. A String[] is therefore
        // always copied.
        return (!b || !Intrinsics.areEqual(objArr.getClass(), Object[].class)) ? Arrays.copyOf(objArr, objArr.length, Object[].class) : objArr;
    }

    public static List newMutableList() {
        return CollectionsKt.createListBuilder();
    }

    public static List newListWithCapacity(int capacity) {
        return CollectionsKt.createListBuilder(capacity);
    }

    public static List singletonList(Object obj) {
        return Collections.singletonList(obj);
    }

    public static List shuffledCopy(Iterable iterable){
        List list = CollectionsKt.toMutableList(iterable);
        // Shuffles a new mutable copy, so the iterable passed in stays unchanged.
        Collections.shuffle(list);
        return list;
    }

    public static Object[] clearElement(int i, Object[] objArr) {
        // An index at or past the end is ignored; a negative index passes this check and throws
        // ArrayIndexOutOfBoundsException.
        if (i < objArr.length) {
            objArr[i] = null;
        }
        return objArr;
    }
}
