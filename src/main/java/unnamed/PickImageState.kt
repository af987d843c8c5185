package unnamed

/**
 * What the picker screen (PickImage) shows: the album and its items, the selection, the permission
 * state and the picture/live-photo mode. The callbacks are bound once by PickImageViewModel, and
 * every copy() carries them along.
 */
data class PickImageState(
    val isPro: Boolean? = null,
    /** Videos are listed instead of photos. */
    val allowsVideo: Boolean = false,
    /** The switch between pictures and live photos is shown. */
    val showPictureModes: Boolean = false,
    val hasPhotos: Boolean = true,
    val isLoading: Boolean = false,
    /** -1 before the first check; 0 not asked, 1 asking, 3 refused, 4 full access, 5 selected photos only. */
    val permissionState: Int = -1,
    val mode: PickMode = PickMode.Image,
    val onModeChange: (PickMode) -> Unit,
    val items: List<GalleryRepository.GalleryPhoto> = emptyList(),
    val maxCount: Int = 1,
    val selectedItems: List<GalleryRepository.GalleryPhoto> = emptyList(),
    val onSelectionChanged: (List<GalleryRepository.GalleryPhoto>) -> Unit,
    val currentAlbum: GalleryRepository.GalleryAlbum? = null,
    val onCategorySelected: (GalleryRepository.GalleryAlbum) -> Unit,
    val categories: List<GalleryRepository.GalleryAlbum> = emptyList(),
    val onDone: () -> Unit,
    /** A submit is being copied; the screen shows a progress dialog if it takes long. */
    val showSubmitDialog: Boolean = false,
) {
    enum class PickMode { Image, LivePhoto }
}
