/*
 * Issues ids by atomically decrementing a counter that starts at -2, so successive next calls
 * return -3, -4, and so on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class DecrementingLongCounter extends IdGenerator {
    public final AtomicLong counter;

    public DecrementingLongCounter() {
        this.counter = new AtomicLong(-2);
    }

    @Override
    public long next(IdScope parentKey) {
        return this.counter.decrementAndGet();
    }
}
