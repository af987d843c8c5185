package unnamed

import android.graphics.Matrix
import androidx.compose.runtime.MutableFloatState

class ZoomEngineScaleListener(
    private val binding: StickerHolder,
    private val scaleState: MutableFloatState,
): y8e.c {
    override fun b(engine: y8e) = Unit

    /**
     * Each engine update stores the new scale for the menu and passes the same value to the
     * sticker view.
     */
    override fun a(engine: y8e, matrix: Matrix?) {
        binding.stickerView.q()
        scaleState.setScaleValue(engine.N())
        binding.stickerView.setGlobalScale(scaleState.getScaleValue())
    }
}
