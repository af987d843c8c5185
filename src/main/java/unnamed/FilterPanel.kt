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
)
