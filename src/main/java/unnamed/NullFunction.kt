/*
 * Provides a function object that ignores its argument and always returns null.
 */
package unnamed

private object NullFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
