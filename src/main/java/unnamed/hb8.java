package unnamed;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class hb8 {
    public final AtomicReference a = new AtomicReference();
    public final ArrayMap b = new ArrayMap();

    public List a(Class firstClass, Class secondClass, Class thirdClass) {
        List list;
        // 复用缓存的key对象, 避免每次查询都新建
        MultiClassKey key = (MultiClassKey) a.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(firstClass, secondClass, thirdClass);
        } else {
            key.set(firstClass, secondClass, thirdClass);
        }
        synchronized (b) {
            list = (List) b.get(key);
        }
        a.set(key);
        return list;
    }

    public void b(Class firstClass, Class secondClass, Class thirdClass, List list) {
        synchronized (b) {
            b.put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }
}
