/*
 * Replaces the gallery categories in state with the given albums as they are, with no combined
 * entry added and the selected category left unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel

import unnamed.GalleryRepository.GalleryAlbum

import kotlinx.coroutines.flow.update

class ResetFilterSelectionCollector(
    private val viewModel: CameraViewModel,
) {
    suspend operator fun invoke(it: List<GalleryAlbum>) {
        viewModel.stateFlow.update { state ->
            state.copy(
                gallery = state.gallery.copy(
                    categories = it
                )
            )
        }
    }
}
