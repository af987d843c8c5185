package unnamed

/**
 * The user's membership as a screen that sells a pro item reads it: [data] is whether the user is
 * pro once the state has loaded, and null while it is unknown or could not be loaded.
 */
class Resource(private val membership: SignInState) {
    val data: Boolean?
        get() = when (membership) {
            SignInState.Unknown, SignInState.Error -> null
            else -> membership.isPro
        }

    /** The loaded value, or null when the state is not a success. */
    fun takeSuccess(): Boolean? = data
}
