package unnamed

/**
 * Callback that discards its argument and always returns null.
 */
object IgnoringConsumerB : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
