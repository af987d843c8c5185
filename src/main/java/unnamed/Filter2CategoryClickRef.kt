/*
 * Passes a category click to the view model's onFilter2CategoryClick handler unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.CameraViewModel
class Filter2CategoryClickRef(
    private val viewModel: CameraViewModel,
) {
    fun applyCategoryClick(category: CameraFilterCategoryEntity) {
        viewModel.onFilter2CategoryClick(category)
    }
}
