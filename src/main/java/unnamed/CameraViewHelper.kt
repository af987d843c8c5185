package unnamed

import com.otaliastudios.cameraview.CameraView
import com.solvavan.riza.R

/**
 * The face makeup's overlay over the camera view's preview (FilterStateCollector): shown while the
 * applied face sticker has makeup layers, hidden otherwise. The camera view keeps the flag as a tag
 * (R.id.tagMakeupOverlay); isOverlayShown reads it.
 */
object CameraViewHelper {
    fun showOverlay(view: CameraView) = view.setTag(R.id.tagMakeupOverlay, true)

    fun hideOverlay(view: CameraView) = view.setTag(R.id.tagMakeupOverlay, false)

    fun isOverlayShown(view: CameraView): Boolean = view.getTag(R.id.tagMakeupOverlay) == true
}
