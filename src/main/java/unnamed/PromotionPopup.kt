package unnamed

/**
 * A promotion pop-up of the camera I screen and where tapping it leads.
 */
data class PromotionPopup(
    val id: Long,
    val imageUrl: String,
    val redirection: Redirection?,
) {
    sealed interface Redirection {
        data class DeepLink(val link: String) : Redirection

        data class InternalLink(val link: String) : Redirection

        data class ExternalLink(val link: String) : Redirection
    }
}
