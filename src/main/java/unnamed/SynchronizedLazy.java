/*
 * Lazily computes the value on the first get using double-checked locking. The volatile field lets
 * later calls skip the lock, and the recheck inside the lock stops a second initializer run. A
 * null result counts as not yet computed, so the initializer runs again on the next get.
 */
package unnamed;

/**
 * Synchronized lazy property implementation.
 */
public final class SynchronizedLazy implements LazyValue {

    public final Object lock;
    public volatile Object value;
    public final ValueSupplier initializer;

    public SynchronizedLazy(ValueSupplier initializer) {
        Object newLock = new Object();
        this.lock = newLock;
        this.initializer = initializer;
    }

    @Override
    public Object get() {
        if (this.value == null) {
            Object monitor = lock;
            synchronized (monitor) {
                if (value == null) {
                    Object value;
                    value = this.initializer.get();
                    this.value = value;
                }
            }
        }

        return this.value;
    }
}
