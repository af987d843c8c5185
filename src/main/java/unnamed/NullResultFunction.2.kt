package unnamed

/**
 * Ignores its argument and always returns null, whatever it is given.
 */
object NullResultFunction : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
