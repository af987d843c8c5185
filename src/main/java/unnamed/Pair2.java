/*
 * Pair of two nullable objects in final fields, with value equality: two pairs are equal when each
 * component is equal or both are null.
 */
package unnamed;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    public Object getFirst() {
        return this.first;
    }

    public static Pair2 of(Object obj, Object obj2) {
        return new Pair2(obj, obj2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class check rejects any object that is not a Pair2.
        if (obj == null || Pair2.class != obj.getClass()) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        Object obj2 = this.first;
        Object obj3 = pair.first;
        if (obj2 == null) {
            if (obj3 != null) {
                return false;
            }
        } else if (!obj2.equals(obj3)) {
            return false;
        }
        Object obj4 = this.second;
        Object obj5 = pair.second;
        if (obj4 == null) {
            if (obj5 != null) {
                return false;
            }
        } else if (!obj4.equals(obj5)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.first;
        int i = 0;
        // Computes 31 * (31 + hash(first)) + hash(second), with null hashing as 0. For example,
        // two null components give 961, consistent with equals.
        int hashCode = (31 + (obj == null ? 0 : obj.hashCode())) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode + i;
    }
}
