/*
 * ThreadLocal that calls the supplier for the initial value the first time each thread reads it.
 */
package unnamed;

import java.util.function.Supplier;

public final class SuppliedThreadLocal extends ThreadLocal {
    public final Supplier supplier;

    public SuppliedThreadLocal(Supplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public Object initialValue() {
        return supplier.get();
    }
}
