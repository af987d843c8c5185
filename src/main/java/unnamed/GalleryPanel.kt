package unnamed

/**
 * The camera's recent-photos panel: the device albums, the selected one and its photos, live
 * photos only when livePhotosOnly is set.
 */
data class GalleryPanel(
    val onCategoryClick: (GalleryRepository.GalleryAlbum) -> Unit,
    val onToggleLivePhotos: (Boolean) -> Unit,
    val categories: List<GalleryRepository.GalleryAlbum> = emptyList(),
    val selectedCategory: GalleryRepository.GalleryAlbum? = null,
    val items: List<GalleryRepository.GalleryPhoto> = emptyList(),
    val livePhotosOnly: Boolean = false
)
