/*
 * A promotion holding an id, an image URL and an optional redirection. The sealed Redirection
 * variants cover filter targets, internal links, deep links and external links, so a when over
 * them can be exhaustive.
 */
package unnamed

data class CameraPromotionEntity(
    val id: Long,
    val imageUrl: String,
    val redirection: Redirection?
) {
    sealed interface Redirection {
        data class Filter(
            val categoryId: Long,
            val id: Long? = null
        ) : Redirection

        data class Filter2(
            val categoryId: Long,
            val id: Long? = null
        ) : Redirection

        data class InternalLink(val link: String) : Redirection

        data class CameraIDeepLink(
            val deepLink: String
        ) : Redirection

        data class ExternalLink(val link: String) : Redirection
    }
}
