package unnamed

object NullReturningFunction : (Any?) -> Nothing? {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(value: Any?): Nothing? = null
}
