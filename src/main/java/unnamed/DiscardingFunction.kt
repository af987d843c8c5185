/*
 * Accepts any argument, ignores it and always returns null.
 */
package unnamed

object DiscardingFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
