package unnamed

/**
 * Accepts any argument, null included, and always returns null.
 */
object NoOpCallback : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
