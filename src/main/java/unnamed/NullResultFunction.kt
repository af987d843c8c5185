package unnamed

/**
 * Function that ignores its argument and always returns null.
 */
object NullResultFunction : Function1<Any?, Any?> {

    /**
     * The argument is never read. Every call yields null.
     */
    override operator fun invoke(item: Any?): Any? {
        return null
    }
}
