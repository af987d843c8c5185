/*
 * Discards whatever it is given and always returns null.
 */
package unnamed

object NullVoidFunctionL : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
