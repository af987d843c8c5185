/*
 * Ignores its input and always returns null.
 */
package unnamed

object NullReturningFunctionAlt : (Any?) -> Nothing? {
    override fun invoke(input: Any?): Nothing? {
        return null
    }
}
