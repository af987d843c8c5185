/*
 * Growable buffer of doubles. The given array counts as already full, since size is set to its
 * length. add reserves room and appends, and toArray returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuilder extends GrowableBuffer {
    public int size;
    public double[] storage;

    public DoubleArrayBuilder(double[] my_array_init_size) {
        this.storage = my_array_init_size;
        this.size = my_array_init_size.length;
        // An initial array shorter than 10 is replaced at once by a 10-slot copy, so an empty
        // start can take ten adds without growing again.
        ensureCapacity(10);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        double[] oldStorage = this.storage;
        if (oldStorage.length < minCapacity) {
            // The new length is FloatMath.max of the requested capacity and twice the old length,
            // and Arrays.copyOf keeps the existing values.
            this.storage = Arrays.copyOf(oldStorage, FloatMath.max(minCapacity, oldStorage.length * 2));
        }
    }

    public final void add(double value) {
        GrowableBuffer.reserve$default(this, 0, 1, null);
        double[] oldStorage = this.storage;
        int i = getSize();
        this.size = i + 1;
        oldStorage[i] = value;
    }

    @Override
    public final double[] toArray() {
        return Arrays.copyOf(this.storage, getSize());
    }
}
