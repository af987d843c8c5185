/*
 * A function that ignores its argument and always returns null.
 */
package unnamed

object NullVoidFunctionI : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
