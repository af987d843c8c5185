/*
 * Returns a new GrowableBuffer built with argument 4 from each get call.
 */
package unnamed;

import java.util.function.Supplier;

public final class BufferSupplier implements Supplier {
    @Override
    public final Object get() {
        BufferFactory factory = BufferDefaults.defaultFactory;
        return new GrowableBuffer(4);
    }
}
