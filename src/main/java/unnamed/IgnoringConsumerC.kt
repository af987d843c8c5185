package unnamed

/**
 * Ignores the given value and always returns null.
 */
object IgnoringConsumerC : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
