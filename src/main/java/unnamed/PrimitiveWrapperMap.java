/*
 * Two read-only lookup tables between the nine primitive class objects, void included, and their
 * wrapper classes. putPair fills both sides in one pass, so each map is the exact inverse of the
 * other. isPrimitiveType tests membership on the primitive side, and wrap maps a primitive to its
 * wrapper and returns any other class unchanged.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class PrimitiveWrapperMap {
    public static final Map<Class<?>, Class<?>> primitiveToWrapper;

    public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static {
        // A capacity of 16 holds the nine entries without a rehash at the default 0.75 load
        // factor.
        final Map map = new HashMap(16);
        final Map map2 = new HashMap(16);
        putPair(map, map2, Boolean.TYPE, Boolean.class);
        putPair(map, map2, Byte.TYPE, Byte.class);
        putPair(map, map2, Character.TYPE, Character.class);
        putPair(map, map2, Double.TYPE, Double.class);
        putPair(map, map2, Float.TYPE, Float.class);
        putPair(map, map2, Integer.TYPE, Integer.class);
        putPair(map, map2, Long.TYPE, Long.class);
        putPair(map, map2, Short.TYPE, Short.class);
        putPair(map, map2, Void.TYPE, Void.class);
        // Wrapped as unmodifiable after filling, so callers cannot change the shared tables.
        primitiveToWrapper = Collections.unmodifiableMap((Map<? extends Class<?>, ? extends Class<?>>)map);
        wrapperToPrimitive = Collections.unmodifiableMap((Map<? extends Class<?>, ? extends Class<?>>)map2);
    }

    public static void putPair(final Map<Class<?>, Class<?>> map, final Map<Class<?>, Class<?>> map2, final Class<?> key, final Class<?> value) {
        map.put(key, value);
        map2.put(value, key);
    }

    public static boolean isPrimitiveType(final Type key) {
        return PrimitiveWrapperMap.primitiveToWrapper.containsKey(key);
    }

    public static Class wrap(final Class c) {
        // Guava's checkNotNull throws NullPointerException for a null class. For example,
        // int.class gives Integer.class, while String.class finds no entry and is returned as is.
        final Class clazz = PrimitiveWrapperMap.primitiveToWrapper.get(com.google.common.base.Preconditions.checkNotNull(c));
        if (clazz == null) {
            return c;
        }
        return clazz;
    }
}
