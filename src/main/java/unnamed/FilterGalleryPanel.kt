package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

/**
 * The full-screen gallery of the camera's face sticker panel, with its search: info holds the
 * results of the search under way (null while nothing is searched); hotKeywords are the search's
 * placeholder and trending words.
 */
data class FilterGalleryPanel(
    val onToggle: (Boolean, Boolean) -> Unit,
    val showAllNewLabel: Boolean,
    val onStartSearching: () -> Unit,
    val onChangeSearchContent: (String) -> Unit,
    val isOpen: Boolean = false,
    val isSearching: Boolean = false,
    val searchContent: String? = null,
    val info: SearchResult? = null,
    val hotKeywords: FilterCategory? = null
) {
    /**
     * The results of a search (RecordingState.RecordingInfo): the stickers found
     * so far, their loadMore, the pick, and isEmpty once the search ended with none found
     * (CameraEventCollector).
     */
    data class SearchResult(
        val items: List<CameraFilterEntity> = emptyList(),
        val onRetry: () -> Unit,
        val onItemSelected: (CameraFilterEntity?) -> Unit,
        val isEmpty: Boolean = false
    )
}

/** The gallery, as the search collectors name it (FilterJobRestarter, CameraEventCollector). */
val CameraViewModel.CameraFilterState.recording: FilterGalleryPanel get() = filter2Gallery

fun CameraViewModel.CameraFilterState.copy(recording: FilterGalleryPanel) = copy(filter2Gallery = recording)
