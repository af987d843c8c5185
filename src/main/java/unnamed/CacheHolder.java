/*
 * Owns one shared ConcurrentHashMap and exposes it through a static accessor.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static final ConcurrentHashMap getCache(CacheHolder holder) {
        return holder.cache;
    }
}
