/*
 * Ignores any argument and always returns null, whatever is passed.
 */
package unnamed

object NullConsumerAlt : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing?=null
}
