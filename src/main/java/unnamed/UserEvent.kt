package unnamed

/**
 * An event of the user reported to the server; timestamp is in milliseconds.
 */
data class UserEvent(
    val name: String,
    val id: String?,
    val extra: String?,
    val timestamp: Long
)
