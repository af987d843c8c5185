package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtil {

    public static List unwrapList(List list) {
        return ((BuilderList) list).build();
    }

    public static final Object[] copyToObjectArray(Object[] objArr, boolean b) {
        return (!b || !ObjectEquality.areEqual(objArr.getClass(), Object[].class)) ? Arrays.copyOf(objArr, objArr.length, Object[].class) : objArr;
    }

    public static List newMutableList() {
        return new BuilderList(0, 1, null);
    }

    public static List newListWithCapacity(int capacity) {
        return new BuilderList(capacity);
    }

    public static List singletonList(Object obj) {
        return Collections.singletonList(obj);
    }

    public static List shuffledCopy(Iterable iterable){
        List list = ListUtils.toMutableList(iterable);
        Collections.shuffle(list);
        return list;
    }

    public static Object[] clearElement(int i, Object[] objArr) {
        if (i < objArr.length) {
            objArr[i] = null;
        }
        return objArr;
    }
}
