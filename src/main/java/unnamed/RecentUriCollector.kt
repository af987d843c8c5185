/*
 * Takes the first photo's cached content URI, logs it, and stores it in uiState as a GalleryUri
 * error state.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import unnamed.GalleryRepository.GalleryPhoto

import android.net.Uri
import kotlinx.coroutines.flow.update

class RecentUriCollector(
    private val viewModel: CameraViewModel
) {
    suspend operator fun invoke(it: List<GalleryPhoto>) {
        val recentGalleryPictureUri: Uri? = it.firstOrNull()?.cachedContentUri
        CrashReporter.log("Camera recentGalleryPictureUri $recentGalleryPictureUri")
        viewModel.uiState.update { state ->
            state.copy(error = recentGalleryPictureUri?.let {
                ErrorState.GalleryUri(recentGalleryPictureUri)
            })
        }
    }
}
