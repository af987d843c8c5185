package unnamed

private object NoOpCallback : Function1<Any?, Void?> {
    /**
     * Ignores its argument and always returns null.
     */
    override fun invoke(result: Any?): Nothing? = null
}
