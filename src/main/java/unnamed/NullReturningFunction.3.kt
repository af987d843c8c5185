package unnamed

/**
 * Ignores its argument and always returns null, typed Nothing?.
 */
internal object NullReturningFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
