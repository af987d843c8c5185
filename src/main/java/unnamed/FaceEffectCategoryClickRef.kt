/*
 * Lets UI code pass onFaceEffectCategoryClick around as a plain one-argument function bound to one
 * view model.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

class FaceEffectCategoryClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (FilterCategoryEntity) -> Unit {
    override fun invoke(category: FilterCategoryEntity) {
        receiver.onFaceEffectCategoryClick(category)
    }
}
