/*
 * Redraws the sticker parent on each zoom update, publishes the zoom level to a Compose float
 * state and hands the same value to the sticker parent as its global scale; idle events are
 * ignored.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.runtime.MutableFloatState
import com.otaliastudios.zoom.ZoomEngine

class ZoomEngineScaleListener(
    private val binding: StickerHolder,
    private val scaleState: MutableFloatState,
): ZoomEngine.Listener {
    override fun onIdle(engine: ZoomEngine) = Unit

    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        binding.stickerParent.invalidate()
        scaleState.setScaleValue(engine.zoom)
        binding.stickerParent.setGlobalScale(scaleState.getScaleValue())
    }
}
