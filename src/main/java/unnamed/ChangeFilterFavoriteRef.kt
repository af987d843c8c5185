/*
 * Forwards a favorite flag change for one filter key to the camera view model unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class ChangeFilterFavoriteRef(
    private val viewModel: CameraViewModel,
) {
    fun applyFavorite(key: CameraFilterEntity.Key, favorite: Boolean) {
        viewModel.onChangeFilterFavorite(key, favorite)
    }
}
