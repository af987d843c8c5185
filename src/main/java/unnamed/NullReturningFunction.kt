package unnamed

/**
 * A transformation that always nulls out the input value.
 */
object NullReturningFunction : (Any?) -> Nothing? {
    /**
     * Declaring Nothing? as the return type means null is the only possible result.
     */
    override fun invoke(v: Any?): Nothing? = null
}
