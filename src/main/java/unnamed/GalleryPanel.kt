package unnamed

/**
 * The camera's recent-photos panel (cameraGallery): the device albums, the selected one and its
 * photos; while livePhotoState is set, the app's own live photos instead.
 */
data class GalleryPanel(
    val onCategoryClick: (GalleryRepository.GalleryAlbum) -> Unit,
    val onToggleLivePhotos: (Boolean) -> Unit,
    val categories: List<GalleryRepository.GalleryAlbum> = emptyList(),
    val selectedCategory: GalleryRepository.GalleryAlbum? = null,
    val items: List<GalleryRepository.GalleryPhoto> = emptyList(),
    val livePhotoState: LivePhotos? = null
) {
    /** The saved live photos, and the warning that they are kept on this device only. */
    data class LivePhotos(
        val livePhotos: List<LivePhotoFrame>,
        val showStorageWarning: Boolean,
        val onStorageWarningClick: () -> Unit
    )
}
