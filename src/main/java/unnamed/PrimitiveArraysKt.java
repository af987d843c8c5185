/*
 * Primitive array helpers: a float hash that delegates to Float.hashCode, and the conversion of a
 * collection of numbers into a float array.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public abstract class PrimitiveArraysKt extends PrimitiveArraysBase {
    public static int floatHashCode(float f) {
        return Float.hashCode(f);
    }

    public static float[] toFloatArray(Collection collection) {
        if (collection instanceof RandomAccessList) {
            ValueChecks.check(collection);
            throw null;
        }
        
        // The collection is copied through toArray and each element is unboxed as a Number. A null
        // element fails the NullChecks check, and a non-Number element fails the cast.
        Object[] objArray = collection.toArray();
        float[] result = new float[objArray.length];
        
        for (int i = 0; i < objArray.length; i++) {
            result[i] = ((Number) NullChecks.checkNotNull(objArray[i])).floatValue();
        }
        
        return result;
    }

    /**
     * Abstract list type that is both RandomAccess and Serializable; toFloatArray tests for it
     * before taking the general path.
     */
    public abstract static class RandomAccessList extends AbstractList implements RandomAccess, Serializable {
    }
}
