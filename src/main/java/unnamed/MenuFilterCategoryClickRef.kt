/*
 * Binds onFilterCategoryClick to a view model and takes the video editor filter category type.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class MenuFilterCategoryClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (VideoEditorFilterCategoryEntity) -> Unit {
    override fun invoke(category: VideoEditorFilterCategoryEntity) {
        receiver.onFilterCategoryClick(category)
    }
}
