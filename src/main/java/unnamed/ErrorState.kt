package unnamed

import android.net.Uri

/**
 * The newest picture of the device's gallery, as the camera state holds it (RecentUriCollector)
 * and its gallery entry shows it (galleryEntry).
 */
sealed class ErrorState {
    abstract val uri: Uri

    data class GalleryUri(override val uri: Uri) : ErrorState()
}
