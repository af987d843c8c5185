package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Holds a [cause] together with a flag that records whether it has been handled.
 */
public open class HandledThrowable(
    @JvmField public val cause: Throwable,
    handled: Boolean = false,
) {
    /**
     * Kept as an Int because AtomicIntegerFieldUpdater needs a volatile int field; 1 means
     * handled, 0 not.
     */
    @Volatile
    private var `_handled$volatile`: Int = if (handled) 1 else 0

    /**
     * Mark this throwable as handled.
     * @return Whether this call marked it; false if it had already been handled before.
     */
    public fun markHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    /**
     * Read through the updater so it sees the value set by markHandled.
     */
    public val isHandled: Boolean get() = handledUpdater.get(this) == 1

    override fun toString(): String = "${this::class.java.simpleName}[$cause]"

    private companion object {
        // Finds the flag field above by its name, so both names must match.
        private val handledUpdater: AtomicIntegerFieldUpdater<HandledThrowable> =
            AtomicIntegerFieldUpdater.newUpdater(HandledThrowable::class.java, "_handled\$volatile")
    }
}
