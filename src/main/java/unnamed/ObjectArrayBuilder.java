package unnamed;

import java.util.Arrays;
import java.util.Objects;

public abstract class ObjectArrayBuilder extends ArrayBuilderBase {
    public Object[] elements = new Object[4];
    public int size = 0;
    public boolean shared;

    // The expected size is ignored; the array always starts with four slots.
    public ObjectArrayBuilder(int initialCapacity) {}

    public final ObjectArrayBuilder add(Object element) {
        Objects.requireNonNull(element);
        this.ensureCapacity(this.size + 1);
        Object[] array = this.elements;
        int index = this.size++;
        array[index] = element;
        return this;
    }

    public final void ensureCapacity(int minCapacity) {
        int length = this.elements.length;
        if (length < minCapacity) {
            // Grow by half, or to the next power of two when that is not enough.
            int newCapacity = length + (length >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }

            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }

            this.elements = Arrays.copyOf(this.elements, newCapacity);
            this.shared = false;
        } else if (this.shared) {
            this.elements = this.elements.clone();
            this.shared = false;
        }

    }
}
