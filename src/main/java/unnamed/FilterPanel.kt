package unnamed

/**
 * A filter panel of the camera (filters or face stickers): the categories with the loadMore of
 * their listing (categorySource), the items of the selected category with theirs, the filter
 * being loaded, the scroll targets and the last error.
 */
data class FilterPanel(
    val categories: List<CameraFilterCategoryEntity>,
    val categorySource: () -> Unit,
    val selectedCategoryId: Long?,
    val onCategoryClick: (CameraFilterCategoryEntity) -> Unit,
    val scrollCategoryId: Long?,
    val onCategoryScrolled: () -> Unit,
    val items: List<CameraFilterEntity>,
    val loadingKey: CameraFilterEntity.Key?,
    val loadMore: () -> Unit,
    val scrollTarget: ScrollTarget?,
    val onScrollToKey: (CameraFilterEntity.Key?) -> Unit,
    val onItemScrolled: () -> Unit,
    val onItemClick: (CameraFilterEntity?) -> Unit,
    val selectedKey: CameraFilterEntity.Key?,
    val onChangeFavorite: (CameraFilterEntity.Key, Boolean) -> Unit,
    val error: Throwable?,
    val onConsumeError: () -> Unit
) {
    /** The items, as the face-sticker collectors (ExportResultUpdater, SelectedFilterUpdater) name them. */
    val filters: List<CameraFilterEntity> get() = items

    /** The selected category, as the face-sticker category collector (FilterListUpdater) names it. */
    val selectedCategory: Long? get() = selectedCategoryId

    /**
     * The items, the one to scroll to (a null one keeps the target) and their loadMore, as those
     * collectors set them.
     */
    fun copy(filters: List<CameraFilterEntity>, selectedFilter: CameraFilterEntity.Key? = null, loadMore: () -> Unit = this.loadMore) =
        copy(items = filters, scrollTarget = selectedFilter?.let { ScrollTarget(it) } ?: scrollTarget, loadMore = loadMore)
}
