/*
 * Passes each category list to setFaceEffectCategories with the face effects section's selected
 * id, taken from the state given at construction, or null.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

import unnamed.VideoEditorState as Screen

class SetAdjustmentsCoroutine(
    private val viewModel: VideoEditorMenuViewModel,
    private val state: Screen
) : suspend (List<FilterCategoryEntity>) -> Unit {
    override suspend fun invoke(value: List<FilterCategoryEntity>) {
        val faceEffects = state.faceEffects
        viewModel.setFaceEffectCategories(value, faceEffects?.selectedCategoryId)
    }
}
