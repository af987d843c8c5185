package unnamed

/**
 * Takes any argument, ignores it, and always returns null.
 */
object IgnoringConsumerA : Function1<Any?, Nothing?> {
    override fun invoke(value: Any?): Nothing? = null
}
