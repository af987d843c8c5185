/*
 * Computes a value once on first access, with double-checked locking on a volatile field that
 * starts at a sentinel. The initializer runs under the lock and is dropped once its result is
 * stored. Serialization writes the computed value in place of this object.
 */
package unnamed

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class SynchronizedLazy2<out T>(
    private var initializer: (() -> T)?,
    lock: Any? = null
) : Lazy<T>, Serializable {

    @Volatile
    private var storedValue: Any? = UninitializedValue
    /**
     * When no lock is given, the instance locks on itself.
     */
    private val lock: Any = lock ?: this

    override val value: T
        get() {
            val value = storedValue
            if (value !== UninitializedValue) {
                return value as T
            }

            return synchronized(lock) {
                val result = storedValue
                if (result !== UninitializedValue) {
                    result as T
                } else {
                    // If the initializer throws, nothing is stored and the initializer is kept, so
                    // the next access runs it again.
                    initializer!!().apply {
                        storedValue = this
                        initializer = null
                    }
                }
            }
        }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    // Serialized in place of this instance, holding the computed value.
    private fun writeReplace(): Any = SerializedLazy(value)

}
