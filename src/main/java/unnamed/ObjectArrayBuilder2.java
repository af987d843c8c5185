/*
 * Growable object array builder: add appends a non-null element, grows the backing array when it
 * is full, and copies the array first whenever the shared flag is set.
 */
package unnamed;

import java.util.Arrays;

public abstract class ObjectArrayBuilder2 extends CollectionBuilder {
    public boolean shared;
    public Object[] elements;
    public int size;

    // The requested capacity is not used; storage always starts with four slots.
    public ObjectArrayBuilder2(int capacity) {
        this.elements = new Object[4];
        this.size = 0;
    }

    public final ObjectArrayBuilder2 add(Object e) {
        // Throws NullPointerException for a null element before any state changes.
        e.getClass();

        int capacity = this.elements.length;
        int minCapacity = this.size + 1;

        // minCapacity turns negative only when size is already Integer.MAX_VALUE.
        if (minCapacity >= 0) {
            int newCapacity = capacity;
            if (minCapacity > capacity) {
                // Grows by half plus one: 4 slots become 7, then 11, then 17.
                newCapacity = capacity + (capacity >> 1) + 1;
                if (newCapacity < minCapacity) {
                    int newCapacity2 = Integer.highestOneBit(this.size);
                    newCapacity2 += newCapacity2;
                    newCapacity = newCapacity2;
                    if (newCapacity2 < 0) {
                        newCapacity = Integer.MAX_VALUE;
                    }
                }
            }

            // A shared array is copied even when it does not grow, so this write never reaches the
            // other holder of the old array; the flag is then cleared.
            if (newCapacity > capacity || this.shared) {
                this.elements = Arrays.copyOf(this.elements, newCapacity);
                this.shared = false;
            }

            this.elements[this.size++] = e;
        } else {
            Logger3.warn("cannot store more than Integer.MAX_VALUE elements");
            return null;
        }

        return this;
    }
}
