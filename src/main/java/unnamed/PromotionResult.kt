package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The user's state that the main screen reads once at start: whether they are premium, whether
 * the server asks to show the pro cover or the sign-in screen, and their subscription, if any.
 */
data class PromotionResult(
    val isPremium: Boolean,
    val flags: Flags,
    val subscriptionId: String?,
    private val state: SignInState
) {
    data class Flags(val showCover: Boolean, val showLogin: Boolean)

    /** How the membership stands: code -1 once it has expired. */
    fun outcome(): Outcome = Outcome(if (state is SignInState.Expired) -1 else 0)

    class Outcome(private val code: Int) {
        fun code(): Int = code
    }
}

/**
 * The main screen's start state from the user's membership; the server asks for no prompt.
 */
fun LiveDataSource.asLiveData(): LiveData<PromotionResult?> =
    observe(Unit).map { PromotionResult(it.isPro, PromotionResult.Flags(showCover = false, showLogin = false), null, it) }
