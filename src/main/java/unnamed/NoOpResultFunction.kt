/*
 * Accepts any argument, discards it and always returns null.
 */
package unnamed

object NoOpResultFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
