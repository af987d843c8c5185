/*
 * A shader filter that hands the input texture to CurveRenderer for smoothing, or falls back to
 * the base pass-through render when its inputs are unusable.
 */
package unnamed

import java.nio.FloatBuffer
import kotlin.math.absoluteValue

class CurveRenderItem(
   var strength: Float = 0f,
   val values: List<Float>? = null,
    private val width: Int = 0,
    private val height: Int = 0
) : ShaderFilter() {
    private val renderer = CurveRenderer()

    override fun release() {
        renderer.release()
    }

    override fun render(
        inputTextureId: Int,
        positionBuffer: FloatBuffer,
        textureCoordinateBuffer: FloatBuffer
    ) {
        // Falls back for infinite or NaN strength, for strength outside 0 to 4, or for a non-null
        // values list that is empty or paired with a non-positive size; a null list passes. For
        // example, strength 4.5 renders unchanged.
        if (strength.absoluteValue > Float.MAX_VALUE ||
            strength !in (0f..MAX_STRENGTH) ||
            (values != null && (values.isEmpty() || width <= 0 || height <= 0))
        ) {
            super.render(
                inputTextureId,
                positionBuffer,
                textureCoordinateBuffer
            )
            return
        }

        renderer.applySmoothing(
            strength,
            values,
            width,
            height,
            inputTextureId,
            c(),
            b(),
            positionBuffer,
            textureCoordinateBuffer
        )
    }

    companion object {
        private const val MAX_STRENGTH = 4f
    }
}
