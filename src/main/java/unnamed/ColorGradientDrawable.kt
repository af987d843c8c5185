/*
 * Draws a shape over a shader pass: each draw renders the base ShaderFilter output first, then has
 * ShapeRenderer draw the fixed points with the stroke width at the output size. Release and clear
 * reach both the filter and the renderer.
 */
package unnamed

import android.graphics.PointF
import java.nio.FloatBuffer

internal class ColorGradientDrawable(
    private val points: List<PointF> = FaceTracker.Defaults.defaultPoints(),
    fill: ShapeRenderer.Fill,
    border: ShapeRenderer.Border? = null,
    passThrough: Boolean,
    private val strokeWidth: Float,
) : ShaderFilter() {
    private val shapeRenderer = ShapeRenderer(
        fill,
        border
    ) {
        // The lambda returns the constructor's passThrough value each time it is called.
        passThrough
    }

    override fun release() {
        super.release()
        shapeRenderer.release()
    }

    override fun draw(aPos: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer) {
        super.draw(aPos, vertexBuffer, textureBuffer)

        shapeRenderer.draw(
            points,
            aPos,
            strokeWidth,
            outputWidth,
            outputHeight
        )
    }


    override fun clear() {
        super.clear()
        shapeRenderer.clear()
    }
}
