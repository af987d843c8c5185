package unnamed

/**
 * The frame panel of the video editor's menu: the categories, the items of the selected category
 * with the loadMore of their listing, the item being loaded (loadingItemId) and the item to scroll
 * to (pendingItemId). The scroll targets are cleared by the scrolled callbacks.
 */
data class FrameState(
    @JvmField val categories: List<FilterCategoryEntity>,
    @JvmField val onCategoryClick: (FilterCategoryEntity) -> Unit,
    @JvmField val selectedCategoryId: Long?,
    @JvmField val onCategoryScrolled: () -> Unit,
    @JvmField val scrollCategoryId: Long?,
    @JvmField val onItemClick: (VideoEditorFrameEntity?) -> Unit,
    @JvmField val items: List<VideoEditorFrameEntity>,
    @JvmField val loadMore: () -> Unit,
    @JvmField val loadingItemId: Long?,
    @JvmField val pendingItemId: Long?,
    @JvmField val onItemScrolled: () -> Unit
) {
    companion object {
        /**
         * copy for the Java callers: every value whose bit (its field's position) is set in mask
         * is kept from state.
         */
        @JvmStatic
        fun copy(
            state: FrameState,
            categories: List<FilterCategoryEntity>?,
            selectedCategoryId: Long?,
            scrollCategoryId: Long?,
            items: List<VideoEditorFrameEntity>?,
            loadMore: (() -> Unit)?,
            loadingItemId: Long?,
            pendingItemId: Long?,
            mask: Int
        ): FrameState = state.copy(
            categories = if (mask and 1 != 0) state.categories else categories!!,
            selectedCategoryId = if (mask and 4 != 0) state.selectedCategoryId else selectedCategoryId,
            scrollCategoryId = if (mask and 16 != 0) state.scrollCategoryId else scrollCategoryId,
            items = if (mask and 64 != 0) state.items else items!!,
            loadMore = if (mask and 128 != 0) state.loadMore else loadMore!!,
            loadingItemId = if (mask and 256 != 0) state.loadingItemId else loadingItemId,
            pendingItemId = if (mask and 512 != 0) state.pendingItemId else pendingItemId
        )
    }
}
