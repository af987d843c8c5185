/*
 * Function object that ignores its argument and always returns null.
 */
package unnamed

object NullConsumer : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
