/*
 * Binds onFrameCategoryClick to a view model as the category click callback for the frames list.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FrameCategoryClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (FilterCategoryEntity) -> Unit {
    override fun invoke(category: FilterCategoryEntity) {
        receiver.onFrameCategoryClick(category)
    }
}
