package unnamed

/**
 * The collage menu's layouts panel: the collage's ratio (width over height) and the index of its
 * layout among those for the image count, with what choosing another ratio or layout asks of the
 * screen.
 */
data class CollageLayoutState(
    val ratio: Float,
    val layoutIndex: Int,
    val onRatioSelected: (Float) -> Unit,
    val onLayoutSelected: (Int) -> Unit,
)

/**
 * The stitching panel: the orientation the images are joined in (0 one under the other, 1 side by
 * side).
 */
data class CollageStitchingState(val orientation: Int)

/**
 * A filter as the collage menu lists it: the listing's filter and its lock.
 */
data class CollageFilterItem(
    val info: FilterSource,
    val lockState: ProductInfo,
)

/**
 * The filters panel: the categories with their paging and the selected one, the selected
 * category's filters with their paging, the ids to scroll each row to (cleared once scrolled) and
 * what choosing a filter (null for none) asks of the screen.
 */
data class CollageFilterPanel(
    val categories: List<FilterCategoryEntity>,
    val loadMoreCategories: () -> Unit,
    val selectedCategoryId: Long?,
    val onCategorySelected: (FilterCategoryEntity) -> Unit,
    val scrollToCategoryId: Long?,
    val onScrolledToCategory: () -> Unit,
    val filters: List<CollageFilterItem>,
    val loadMoreFilters: () -> Unit,
    val scrollToFilterId: Long?,
    val onScrolledToFilter: () -> Unit,
    val onFilterSelected: (CollageFilterItem?) -> Unit,
)

/**
 * A sticker group of the stickers panel: the user's own stickers or a listed category.
 */
sealed interface CollageStickerGroup {
    data object Mine : CollageStickerGroup

    data class Category(val id: Long) : CollageStickerGroup
}

/**
 * A listed sticker category: its group key and its name.
 */
data class CollageStickerCategory(val id: CollageStickerGroup, val name: String)

/**
 * A sticker as the stickers panel lists it: its id, its list image, the resource it places and
 * its lock; isLoading while the chosen sticker is being fetched.
 */
data class CollageStickerItem(
    val id: Long,
    val thumb: String,
    val resource: ResourceInfo?,
    val lockState: ProductInfo,
    val isLoading: Boolean = false,
)

/**
 * The stickers panel: the selected group and the categories after the user's own group, with their
 * paging and the group to scroll the row to; the group's stickers with their paging, the sticker
 * being placed, whether a picked image is being imported, and what choosing, importing or deleting
 * a sticker asks of the screen.
 */
data class CollageStickerPanel(
    val group: CollageStickerGroup,
    val categories: List<CollageStickerCategory>,
    val loadMoreCategories: () -> Unit,
    val onGroupSelected: (CollageStickerGroup) -> Unit,
    val scrollToGroup: CollageStickerGroup?,
    val onScrolledToGroup: () -> Unit,
    val stickers: List<CollageStickerItem>?,
    val loadMoreStickers: () -> Unit,
    val selectedStickerId: Long?,
    val isImporting: Boolean,
    val onImportCancelled: () -> Unit,
    val onStickerDeleted: (Long) -> Unit,
    val onStickerSelected: (CollageStickerItem) -> Unit,
)

/**
 * A collage layout offered for an image count: the layout id the puzzle view is built from and the
 * icon the layouts row shows for it.
 */
data class ImageEntry(val layoutRes: Int, val iconRes: Int)
