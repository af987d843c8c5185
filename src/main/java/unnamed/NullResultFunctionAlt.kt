/*
 * A singleton function that ignores its argument and always returns null.
 */
package unnamed

object NullResultFunctionAlt : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
