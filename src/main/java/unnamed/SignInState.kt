package unnamed

import java.time.Instant

/**
 * The pro (membership) state of the user, as the server answers it.
 */
sealed class SignInState {
    open val isPro: Boolean get() = false

    open val isFree: Boolean get() = false

    /** An active membership; expiredDate is null when it does not expire. */
    data class DatedState(val expiredDate: Instant?, val sku: Int) : SignInState() {
        override val isPro: Boolean get() = true
    }

    data class Expired(val expiredDate: Instant, val sku: Int) : SignInState() {
        override val isFree: Boolean get() = true
    }

    /** Not a member. */
    object EmptyState : SignInState() {
        override val isFree: Boolean get() = true
    }

    object Unknown : SignInState()

    /** The state could not be loaded. */
    object Error : SignInState()
}
