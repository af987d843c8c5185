/*
 * Picks, for each frame, between FacePipeline smoothing and the plain base-filter draw. onDraw
 * reads strength and FaceTracker's faces and frame size once. It maps the texture corners through
 * the frame's transform matrix and passes them, with the output size stored by
 * onOutputSizeChanged, to pipeline.applySmoothing. onDestroy releases the pipeline.
 */
package unnamed

import android.opengl.Matrix

/**
 * Hands the frame to [FacePipeline] while faces are tracked and [strength] lies in (0, 4];
 * otherwise draws it through the base filter.
 */
class FaceRegionFilter(
    private val enabledProvider: () -> Boolean = { false },
) : BaseGlFilter() {

    // onDraw reads this once into a local, so the range check and the pipeline see the same value
    // within one frame.
    @Volatile
    var strength: Float = 0f

    private var width = 0
    private var height = 0

    private val pipeline = FacePipeline()

    // Clip-space corners, listed in the same (i % 2, i / 2) order that updateTextureCoords uses
    // for texture corners.
    private val vertexBuffer = FloatBuffers.fromArray(
        floatArrayOf(
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
        ),
    )

    // Rewritten every smoothed frame with TEXTURE_COORD_SIZE floats, one transformed (x, y) per
    // vertex.
    private val textureCoordBuffer = FloatBuffers.fromArray(FloatArray(8))
    private val mappedPoint = FloatArray(4)
    private val originalPoint = FloatArray(4)

    override fun getFragmentShader() = defaultFragmentShader()

    override fun onDraw(
        presentationTimeUs: Long,
        transformMatrix: FloatArray,
        textureId: Int,
    ) {
        val smoothness = strength
        val faces = FaceTracker.faces
        val frameWidth = FaceTracker.frameWidth.toInt()
        val frameHeight = FaceTracker.frameHeight.toInt()
        // Example: strength 2.5 with one face and a 720x1280 tracker frame takes the pipeline.
        // NaN, 0, 4.5, no faces or a zero frame size fall back to the base draw.
        if (smoothness.isFinite() &&
            (0f <= smoothness && smoothness <= 4.0f) &&
            smoothness != 0f &&
            faces.isNotEmpty() &&
            (frameWidth > 0 && frameHeight > 0)
        ) {
            updateTextureCoords(transformMatrix)
            pipeline.applySmoothing(
                smoothness,
                faces,
                frameWidth,
                frameHeight,
                textureId,
                this.width,
                this.height,
                vertexBuffer,
                textureCoordBuffer,
                enabled = enabledProvider(),
            )
        } else {
            return super.onDraw(
                presentationTimeUs,
                transformMatrix,
                textureId,
            )
        }
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        super.onOutputSizeChanged(width, height)
        this.width = width
        this.height = height
    }

    override fun onDestroy() {
        super.onDestroy()
        pipeline.release()
    }

    // The copy shares enabledProvider but builds its own FacePipeline.
    override fun copy(): BaseGlFilter = FaceRegionFilter(enabledProvider).also { it.strength = this.strength }

    // Maps the unit-square corners (0,0), (1,0), (0,1), (1,1) through the transform, with x = i %
    // 2 and y = i / 2, and keeps x and y of each result. The position is reset to 0 so readers
    // start at the first float.
    private fun updateTextureCoords(transform: FloatArray) {
        var i = 0
        textureCoordBuffer.clear()
        while (i < 4) {
            originalPoint[0] = (i % 2).toFloat()
            originalPoint[1] = (i / 2).toFloat()
            originalPoint[2] = 0f
            originalPoint[3] = 1f
            Matrix.multiplyMV(mappedPoint, 0, transform, 0, originalPoint, 0)
            textureCoordBuffer.put(mappedPoint[0])
            textureCoordBuffer.put(mappedPoint[1])
            i++
        }
        textureCoordBuffer.position(0)
    }

    companion object {
        /**
         * Four vertices, each with (x, y).
         * */
        const val TEXTURE_COORD_SIZE = 4 * 2
    }
}
