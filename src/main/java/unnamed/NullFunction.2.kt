package unnamed

object NullFunction : Function1<Any?, Nothing?> {
    /**
     * Maps any item, including null, to null.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
