package unnamed

/**
 * Ignores its argument and always returns null, whatever is passed.
 */
object NullInvokeFunction : (Any?) -> (Any?) {
    override fun invoke(p1: Any?): Any? = null
}
