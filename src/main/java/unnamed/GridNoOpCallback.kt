/*
 * Callback that ignores its argument and always returns null.
 */
package unnamed

object GridNoOpCallback : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
