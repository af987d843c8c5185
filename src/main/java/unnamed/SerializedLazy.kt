package unnamed

import java.io.Serializable

/**
 * An already computed lazy value; the lazies serialize as this.
 */
internal class SerializedLazy<out T>(override val value: T) : Lazy<T>, Serializable {

    override fun isInitialized(): Boolean = true

    override fun toString(): String = value.toString()
}
