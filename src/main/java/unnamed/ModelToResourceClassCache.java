/*
 * Cache of lists keyed by three classes and shared between threads. Each lookup borrows one
 * reusable MultiClassKey from resourceClassKeyRef, and every read or write of the map is done
 * while holding the map's lock.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ModelToResourceClassCache {
    public final AtomicReference resourceClassKeyRef = new AtomicReference();
    public final ArrayMap registeredResourceClassCache = new ArrayMap();

    public List get(Class firstClass, Class secondClass, Class thirdClass) {
        List list;
        // 复用缓存的key对象, 避免每次查询都新建
        MultiClassKey key = (MultiClassKey) resourceClassKeyRef.getAndSet(null);
        // getAndSet(null) empties the slot while this thread holds the key, so a concurrent call
        // finds null and builds its own key; two lookups never mutate the same key.
        if (key == null) {
            key = new MultiClassKey(firstClass, secondClass, thirdClass);
        } else {
            key.set(firstClass, secondClass, thirdClass);
        }
        synchronized (registeredResourceClassCache) {
            list = (List) registeredResourceClassCache.get(key);
        }
        resourceClassKeyRef.set(key);
        return list;
    }

    public void put(Class firstClass, Class secondClass, Class thirdClass, List list) {
        synchronized (registeredResourceClassCache) {
            // A new key is stored because the reusable key is changed by later get calls, and that
            // would alter a key already inside the map.
            registeredResourceClassCache.put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }
}
