package unnamed

/**
 * Ignores its argument and always returns null; a stateless shared singleton.
 */
object NullConsumer : Function1<Any?, Nothing?> {
    override operator fun invoke(value: Any?): Nothing? {
        return null
    }
}
