/*
 * Singleton function that ignores its argument and always returns null.
 */
package unnamed

internal object NullFunction1 : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
