package unnamed

/**
 * The user's state that the main screen reads once at start: whether they are premium, whether
 * the server asks to show the pro cover or the sign-in screen, and their subscription, if any.
 */
data class PromotionResult(
    val isPremium: Boolean,
    val flags: Flags,
    val subscriptionId: String?
) {
    data class Flags(val showCover: Boolean, val showLogin: Boolean)
}
