/*
 * Page entries come in two kinds: a link with preview and redirect data, or a wrapped favorite
 * frame state.
 */
package unnamed

sealed interface PageItem {
    data class Link(
        val id: Long,
        val previewUrl: String,
        val redirectType: Int,
        val redirectContent: String
    ): PageItem {
        companion object
    }

    data class Frame(val entity: FavoriteFrameState) : PageItem
}
