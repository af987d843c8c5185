/*
 * Growable list of long values backed by a public array and a public size that callers can read
 * directly.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayList extends GrowableBuffer {

    public long[] array;
    public int size;

    /**
     * The given array is adopted, not copied, and every slot counts as an element; capacity is
     * then raised to at least 10.
     */
    public LongArrayList(long[] initialArray) {
        this.array = initialArray;
        this.size = initialArray.length;
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        long[] arr = this.array;
        if (arr.length < minCapacity) {
            // Grows to the larger of the request and double the length: a 4-slot array asked for
            // 10 becomes 10, and a 16-slot array asked for 17 becomes 32.
            int newCapacity = FloatMath.max(minCapacity, arr.length * 2);
            this.array = Arrays.copyOf(arr, newCapacity);
        }
    }

    @Override
    public int size() {
        return size;
    }

    public final void add(long element) {
        GrowableBuffer.growIfNeeded(this, 0, 1, null);
        long[] localArray = this.array;
        int insertIndex = size();
        int newSize = insertIndex + 1;
        this.size = newSize;
        localArray[insertIndex] = element;
    }

    @Override
    public long[] toArray() {
        // Returns only the first size values, in a new array.
        return Arrays.copyOf(array, size());
    }
}
