/*
 * Lets UI code hold the filter item click handler as a plain function value and passes null
 * entities through unchanged.
 */
package unnamed

import com.solvavan.riza.presentation.camera.VideoEditorMenuViewModel

/**
 * Bound one-argument reference to onFilterItemClick.
 */
class FilterItemClickRef(
    private val receiver: VideoEditorMenuViewModel
) : (CameraFilterEntity?) -> Unit {
    override fun invoke(entity: CameraFilterEntity?) {
        receiver.onFilterItemClick(entity)
    }
}
