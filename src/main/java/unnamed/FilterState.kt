package unnamed

/**
 * The filter panel of the video editor's menu. Like the other effect panels it holds the
 * categories, the items of the selected category, the item being loaded and the item to scroll
 * to; its second tab lists the adjustments.
 */
data class FilterState(
    @JvmField val tab: Tab,
    @JvmField val onTabChange: (Tab) -> Unit,
    @JvmField val categories: List<FilterCategoryEntity>,
    @JvmField val onCategoryClick: (FilterCategoryEntity) -> Unit,
    @JvmField val selectedCategoryId: Long?,
    @JvmField val onCategoryScrolled: () -> Unit,
    @JvmField val scrollCategoryId: Long?,
    @JvmField val onItemClick: (CameraFilterEntity?) -> Unit,
    @JvmField val items: List<CameraFilterEntity>,
    @JvmField val loadMore: () -> Unit,
    @JvmField val loadingItemId: Long?,
    @JvmField val onItemScrolled: () -> Unit,
    @JvmField val pendingItemId: Long?,
    @JvmField val onAdjustmentChange: (Adjustments.Item) -> Unit,
    @JvmField val adjustments: List<Adjustments.Item>,
    @JvmField val selectedAdjustment: Adjustments.Item,
    @JvmField val appliedAdjustment: Adjustments.Item?,
    @JvmField val onAdjustmentScrolled: () -> Unit
) {
    enum class Tab {
        Filters,
        Adjustments
    }

    companion object {
        /**
         * copy for the Java callers: every value whose bit (its field's position) is set in mask
         * is kept from state.
         */
        @JvmStatic
        fun copy(
            state: FilterState,
            tab: Tab?,
            categories: List<FilterCategoryEntity>?,
            selectedCategoryId: Long?,
            scrollCategoryId: Long?,
            items: List<CameraFilterEntity>?,
            loadMore: (() -> Unit)?,
            loadingItemId: Long?,
            pendingItemId: Long?,
            adjustments: List<Adjustments.Item>?,
            selectedAdjustment: Adjustments.Item?,
            appliedAdjustment: Adjustments.Item?,
            mask: Int
        ): FilterState = state.copy(
            tab = if (mask and 1 != 0) state.tab else tab!!,
            categories = if (mask and 4 != 0) state.categories else categories!!,
            selectedCategoryId = if (mask and 16 != 0) state.selectedCategoryId else selectedCategoryId,
            scrollCategoryId = if (mask and 64 != 0) state.scrollCategoryId else scrollCategoryId,
            items = if (mask and 256 != 0) state.items else items!!,
            loadMore = if (mask and 512 != 0) state.loadMore else loadMore!!,
            loadingItemId = if (mask and 1024 != 0) state.loadingItemId else loadingItemId,
            pendingItemId = if (mask and 4096 != 0) state.pendingItemId else pendingItemId,
            adjustments = if (mask and 16384 != 0) state.adjustments else adjustments!!,
            selectedAdjustment = if (mask and 32768 != 0) state.selectedAdjustment else selectedAdjustment!!,
            appliedAdjustment = if (mask and 65536 != 0) state.appliedAdjustment else appliedAdjustment
        )
    }
}
