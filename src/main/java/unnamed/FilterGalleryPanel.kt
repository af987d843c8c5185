package unnamed

/**
 * The full-screen gallery of the camera's face sticker panel, with its search: a result picked
 * goes to onSearchItemClick; hotKeywords are the search's placeholder and trending words.
 */
data class FilterGalleryPanel(
    val onToggle: (Boolean, Boolean) -> Unit,
    val showAllNewLabel: Boolean,
    val onStartSearching: () -> Unit,
    val onChangeSearchContent: (String) -> Unit,
    val isOpen: Boolean = false,
    val isSearching: Boolean = false,
    val searchContent: String = "",
    val searchResults: List<CameraFilterEntity> = emptyList(),
    val searchLoadMore: () -> Unit = {},
    val onSearchItemClick: (CameraFilterEntity?) -> Unit = {},
    val hotKeywords: FilterCategory? = null
)
