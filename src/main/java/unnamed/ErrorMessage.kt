package unnamed

/** Messages shown to the user for a failure. */
object ErrorMessage {
    @JvmStatic
    fun of(message: String): CharSequence = message
}
