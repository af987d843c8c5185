/*
 * A function that ignores its argument and always returns null.
 */
package unnamed

object NullReturningFunction1 : (Any?) -> Nothing? {
        override fun invoke(it: Any?): Nothing? = null
    }
