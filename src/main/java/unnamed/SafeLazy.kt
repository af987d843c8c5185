/*
 * Provides a lazy value for concurrent use: several threads may each run the initializer, but an
 * atomic compare-and-set publishes only the first result, and every caller gets that result. A
 * sentinel in the volatile field c marks the uninitialized state. Serialization writes a
 * SerializedLazy holding the computed value, and direct deserialization of this class is rejected.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafeLazy<T>(@Volatile private var initializer: (() -> T)?) : Lazy<T>, Serializable {

    /**
     * Holds either the sentinel or the published value, and is written only through the field
     * updater's compare-and-set, so it changes at most once.
     */
    @Volatile
    private var c: Any? = UninitializedValue

    // Set once at construction and never read
    private val lock: Any = UninitializedValue

    @Suppress("UNCHECKED_CAST") override val value: T
        get() {
            return when (val cached = c) {
                UninitializedValue -> {
                    // A null initializer means another thread has already published a value and
                    // cleared the initializer, so that stored value is returned.
                    val init = initializer ?: return c as T
                    val newValue = init()
                    // Only the thread that wins the compare-and-set clears the initializer and
                    // returns its own result; a losing thread discards its result and returns the
                    // winner's.
                    if (updater.compareAndSet(this, UninitializedValue, newValue)) {
                        initializer = null
                        newValue
                    } else {
                        c as T
                    }
                }

                else -> cached as T
            }
        }

    override fun isInitialized(): Boolean = c !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private companion object {
        /** Updates the value field atomically */
        @Suppress("UNCHECKED_CAST")
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            SafeLazy::class.java,
            Any::class.java,
            "c"
        )
    }

    /** Replace to serialized */
    private fun writeReplace(): Any = SerializedLazy(value)

    /** Throws invalid object exp */
    @Throws(InvalidObjectException::class)
    private fun readObject(ins: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

}
