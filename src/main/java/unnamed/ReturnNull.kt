/*
 * Function object that ignores its argument and always returns null.
 */
package unnamed

internal object ReturnNull : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
