/*
 * Converts the first face's normalized landmarks into 86 control points and uploads them to a
 * face-warp shader program, along with the reshape strengths. fetchUniformLocations must run on
 * the linked program first. applyWarp must run while that program is current, because every
 * glUniform call targets the current program, and GL ignores a location of -1. applyWarp maps
 * landmarks into view pixels with an aspect-fill fit (computeX/computeY) and writes blended points
 * into the shared warpedPoints buffer. It then turns them into flipped, optionally mirrored 0..1
 * coordinates, transforms them by mat4 and uploads them. The buffers are reused on every call
 * without locking.
 */
package unnamed

import androidx.media3.common.util.GlUtil
import android.opengl.GLES20
import android.opengl.Matrix

class FaceWarpRenderer {

    /**
     * Uniform locations are filled in by fetchUniformLocations. They stay -1 until then, so any
     * upload made before that call has no effect.
     */
    private var aspectRatioLocation = -1
    private var hasFaceLocation = -1
    private var facePointsLocation = -1
    private var thinFaceDeltaLocation = -1
    private var bigEyeDeltaLocation = -1
    private var bigEyeModeLocation = -1
    private var mouthDeltaLocation = -1
    private var noseDeltaLocation = -1
    private var chinDeltaLocation = -1
    private var headDeltaLocation = -1
    private var horizontalFaceDeltaLocation = -1

    /**
     * Holds 86 x,y pairs. The 43 helper calls in applyWarp each append 4 floats and fill all 172
     * slots exactly. The loop and the upload both use warpedPoints.size, so adding or removing a
     * call breaks them.
     */
    private val warpedPoints = FloatArray(172)

    /**
     * Scratch vectors for Matrix.multiplyMV: src holds the homogeneous (x, y, 0, 1) input and dots
     * receives the transformed output.
     */
    private val dots = FloatArray(4)
    private val src = FloatArray(4)

    /**
     * faces holds normalized landmarks as x,y pairs. Only the first face is used, and it needs at
     * least 208 floats because index 103 is read. Nothing clamps the strength parameters. The
     * default mat4 allocates a new identity matrix on each call.
     */
    fun applyWarp(
        faces: List<FloatArray>,
        imageWidth: Float,
        imageHeight: Float,
        viewWidth: Float,
        viewHeight: Float,
        isFront: Boolean = false,
        thinFace: Float = 0f,
        bigEye: Float = 0f,
        bigEyeMode: Int = 0,
        mouth: Float = 0f,
        nose: Float = 0f,
        chin: Float = 0f,
        headSize: Float = 0f,
        horizontalFaceSize: Float = 0f,
        mat4: FloatArray = GlUtil.create4x4IdentityMatrix(),
    ) {
        // A zero view size would divide by zero below. Returning here leaves every uniform,
        // hasFace included, at its previous value.
        if (viewWidth == 0f || viewHeight == 0f) return
        val face = faces.firstOrNull()
        // Without a usable face or image size, only hasFace is cleared. The other uniforms keep
        // their last values.
        if (face == null || face.isEmpty() || imageWidth == 0f || imageHeight == 0f) {
            GLES20.glUniform1i(hasFaceLocation, 0)
            return
        }
        GLES20.glUniform1i(hasFaceLocation, 1)
        // The view's width over height, e.g. a 1080x1920 view gives 0.5625.
        val viewAspect = viewWidth / viewHeight
        GLES20.glUniform1f(aspectRatioLocation, viewAspect)

        val faceAspect = imageWidth / imageHeight
        // count is the write cursor into warpedPoints. Each helper call advances it by 4, running
        // from 0 to 172.
        var count = 0
        // Appends two points, each blended between a pair of landmarks
        fun addPoint(
            from: Int,
            to: Int = from,
            ratio: Float = 0.5f,
            from1: Int,
            to1: Int = from1,
            ratio1: Float = 0.5f
        ) {
            // Each component is lerp(coordinate of from, coordinate of to, ratio), so ratio 0.5
            // gives the midpoint and from == to gives the landmark itself. The second pair of
            // floats uses from1, to1 and ratio1 the same way.
            warpedPoints[count++] = MathUtils.lerp(
                computeX(
                    face,
                    imageWidth,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    from
                ),
                computeX(
                    face,
                    imageWidth,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    to
                ),
                ratio
            )
            warpedPoints[count++] = MathUtils.lerp(
                computeY(
                    face,
                    imageHeight,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    from
                ),
                computeY(
                    face,
                    imageHeight,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    to
                ),
                ratio
            )
            warpedPoints[count++] = MathUtils.lerp(
                computeX(
                    face,
                    imageWidth,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    from1
                ),
                computeX(
                    face,
                    imageWidth,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    to1
                ),
                ratio1
            )
            warpedPoints[count++] = MathUtils.lerp(
                computeY(
                    face,
                    imageHeight,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    from1
                ),
                computeY(
                    face,
                    imageHeight,
                    viewAspect,
                    faceAspect,
                    viewWidth,
                    viewHeight,
                    to1
                ),
                ratio1
            )
        }
        // Appends two landmarks unchanged
        fun addPoints(first: Int, second: Int) {
            warpedPoints[count++] = computeX(
                face,
                imageWidth,
                viewAspect,
                faceAspect,
                viewWidth,
                viewHeight,
                first
            )
            warpedPoints[count++] = computeY(
                face,
                imageHeight,
                viewAspect,
                faceAspect,
                viewWidth,
                viewHeight,
                first
            )
            warpedPoints[count++] = computeX(
                face,
                imageWidth,
                viewAspect,
                faceAspect,
                viewWidth,
                viewHeight,
                second
            )
            warpedPoints[count++] = computeY(
                face,
                imageHeight,
                viewAspect,
                faceAspect,
                viewWidth,
                viewHeight,
                second
            )
        }

        // Call order fixes each point's slot in facePoints, so the shader's indexing depends on
        // this sequence. This call fills points 0 and 1, the next fills 2 and 3.
        addPoint(6, 7, ratio = 0.5f, from1 = 52, to1 = 53)
        addPoint(25, 26, ratio = 0.5f, from1 = 52, to1 = 53)

        addPoint(9, 10, ratio = 0.5f, from1 = 54, to1 = 54)
        addPoint(22, 23, ratio = 0.5f, from1 = 54, to1 = 54)

        addPoint(12, 12, ratio = 0.5f, from1 = 54, to1 = 60)
        addPoint(19, 20, ratio = 0.5f, from1 = 54, to1 = 60)

        addPoint(from = 16, to = 16, ratio = 0.5f, from1 = 54, to1 = 60)

        addPoints(102, 68)
        addPoints(103, 76)

        addPoints(82, 96)
        addPoints(88, 96)

        addPoint(93, 92, ratio = 0.5f, from1 = 96, to1 = 96)
        addPoint(89, 90, ratio = 0.5f, from1 = 96, to1 = 96)

        addPoints(91, 96)

        // Ratio 0.6 places the first point 60% of the way from landmark 5 toward 52, assuming lerp
        // returns from + (to - from) * ratio. The second point is landmark 52 itself, since from1
        // equals to1.
        addPoint(5, 52, ratio = 0.6f, from1 = 52, to1 = 52)
        addPoint(27, 52, ratio = 0.6f, from1 = 52, to1 = 52)
        addPoint(6, 53, ratio = 0.6f, from1 = 52, to1 = 53)
        addPoint(26, 53, ratio = 0.6f, from1 = 52, to1 = 53)

        addPoint(57, 57, ratio = 0.5f, from1 = 52, to1 = 53)
        addPoint(63, 63, ratio = 0.5f, from1 = 52, to1 = 53)
        addPoint(58, 59, ratio = 0.5f, from1 = 53, to1 = 53)
        addPoint(61, 62, ratio = 0.5f, from1 = 53, to1 = 53)

        addPoints(60, 54)

        // ratio1 0.18 puts the second point 18% of the way from landmark 2 toward 52, close to 2.
        addPoint(7, 7, ratio = 0.5f, from1 = 2, to1 = 52, ratio1 = 0.18f)
        addPoint(25, 25, ratio = 0.5f, from1 = 30, to1 = 52, ratio1 = 0.18f)

        addPoint(8, 9, ratio = 0.35f, from1 = 3, to1 = 52, ratio1 = 0.28f)
        addPoint(23, 24, ratio = 0.35f, from1 = 29, to1 = 52, ratio1 = 0.28f)

        addPoint(11, 11, ratio = 0.5f, from1 = 6, to1 = 53)
        addPoint(21, 21, ratio = 0.5f, from1 = 26, to1 = 53)

        addPoint(13, 14, ratio = 0.4f, from1 = 5, to1 = 53, ratio1 = 0.65f)
        addPoint(18, 19, ratio = 0.4f, from1 = 27, to1 = 53, ratio1 = 0.65f)

        // From here on, each call pairs a single landmark with a midpoint. Here it is landmark 16
        // with the middle of 51 and 52; below, landmark 1 is paired with the middle of 1 and 31.
        addPoint(16, 16, ratio = 0.5f, from1 = 51, to1 = 52)
        addPoint(52, 52, ratio = 0.5f, from1 = 16, to1 = 16)
        addPoint(1, 1, ratio = 0.5f, from1 = 1, to1 = 31)
        addPoint(31, 31, ratio = 0.5f, from1 = 1, to1 = 31)
        addPoint(4, 4, ratio = 0.5f, from1 = 4, to1 = 28)
        addPoint(28, 28, ratio = 0.5f, from1 = 4, to1 = 28)
        addPoint(7, 7, ratio = 0.5f, from1 = 7, to1 = 25)
        addPoint(25, 25, ratio = 0.5f, from1 = 7, to1 = 25)
        addPoint(10, 10, ratio = 0.5f, from1 = 10, to1 = 22)
        addPoint(22, 22, ratio = 0.5f, from1 = 10, to1 = 22)
        addPoint(12, 12, ratio = 0.5f, from1 = 12, to1 = 20)
        addPoint(20, 20, ratio = 0.5f, from1 = 12, to1 = 20)

        // pointCount is 86. Each point goes from view pixels to 0..1: x becomes x / viewWidth, or
        // 1 - x / viewWidth when isFront mirrors it. y is flipped so 0 is the bottom edge, e.g. y
        // = 480 in a 1920-high view becomes 0.75.
        val pointCount = warpedPoints.size / 2
        for (i in 0 until pointCount) {
            val xIndex = i * 2
            val yIndex = i * 2 + 1

            var x =  if (isFront) {
                1 - warpedPoints[xIndex] / viewWidth
            } else {
                warpedPoints[xIndex] / viewWidth
            }
            var y = 1 - warpedPoints[yIndex] / viewHeight


            // The point is fed in as (x, y, 0, 1) so that mat4's translation column applies. Only
            // the x and y results are kept, and no division by w is done.
            src[0] = x
            src[1] = y
            src[2] = 0f
            src[3] = 1f

            // 应用变换
            Matrix.multiplyMV(dots, 0, mat4, 0, src, 0)

            x = dots[0]
            y = dots[1]

            warpedPoints[xIndex] = x
            warpedPoints[yIndex] = y
        }

        // Uploads all 172 floats as a float array uniform. The count argument is the element
        // count, so facePoints must be declared with at least 172 floats.
        GLES20.glUniform1fv(facePointsLocation, warpedPoints.size, warpedPoints, 0)
        // If MathUtils.lerp and inverseLerp are the usual linear forms, both branches reduce to
        // 0.075 * thinFace. For example, 1 gives 0.075, while -0.5 gives inverseLerp 0.5 and then
        // lerp -0.0375.
        GLES20.glUniform1f(
            thinFaceDeltaLocation,
            if (thinFace >= 0f) MathUtils.lerp(0f, 0.075f, thinFace)
            else MathUtils.lerp(-0.075f, 0f, MathUtils.inverseLerp(-1f, 0f, thinFace))
        )
        // There is no negative branch here: a negative bigEye goes straight to lerp, so -1 gives
        // -0.2 under a linear lerp.
        GLES20.glUniform1f(
            bigEyeDeltaLocation,
            MathUtils.lerp(0f, 0.2f,  bigEye)
        )
        GLES20.glUniform1i(bigEyeModeLocation, bigEyeMode)
        // Same split as thinFace, scaled to ±0.18. The nose and chin uploads below use ±0.05 and
        // ±0.025.
        GLES20.glUniform1f(
            mouthDeltaLocation,
            if (mouth >= 0f) MathUtils.lerp(0f, 0.18f, mouth)
            else MathUtils.lerp(-0.18f, 0f, MathUtils.inverseLerp(-1f, 0f, mouth))
        )
        GLES20.glUniform1f(
            noseDeltaLocation,
            if (nose >= 0f) MathUtils.lerp(0f, 0.05f, nose)
            else MathUtils.lerp(-0.05f, 0f, MathUtils.inverseLerp(-1f, 0f, nose))
        )
        GLES20.glUniform1f(
            chinDeltaLocation,
            if (chin >= 0f) MathUtils.lerp(0f, 0.025f, chin)
            else MathUtils.lerp(-0.025f, 0f, MathUtils.inverseLerp(-1f, 0f, chin))
        )
        // A plain scale by 0.04 with no branch or clamp: headSize 1 gives 0.04.
        GLES20.glUniform1f(
            headDeltaLocation,
            headSize * 0.1f * 0.4f
        )
        // The input is scaled by 0.1 first, and the two sides differ. horizontalFaceSize 1 gives
        // lerp(0, 0.5, 0.1) = 0.05. -1 gives inverseLerp(-1, 0, -0.1) = 0.9, then lerp(-0.3, 0,
        // 0.9) = -0.03.
        GLES20.glUniform1f(
            horizontalFaceDeltaLocation,
            if (horizontalFaceSize >= 0f) MathUtils.lerp(0f, 0.5f, 0.1f * horizontalFaceSize)
            else MathUtils.lerp(-0.3f, 0f, MathUtils.inverseLerp(-1f, 0f, 0.1f * horizontalFaceSize))
        )
    }

    /** The warp in the form FaceReshapeEffect calls it: its frame is both the image and the view. */
    fun applyWarp(
        faceLandmarkSource: List<FloatArray>?, videoWidth: Int, videoHeight: Int, viewWidth: Int, viewHeight: Int,
        bigEyeDelta: Float, thinFaceDelta: Float, mouthReshapeDelta: Float, noseReshapeDelta: Float,
        chinReshapeDelta: Float, headReshapeDelta: Float, face3DReshapeDelta: Float,
    ) = applyWarp(
        faceLandmarkSource.orEmpty(), videoWidth.toFloat(), videoHeight.toFloat(), viewWidth.toFloat(), viewHeight.toFloat(),
        thinFace = thinFaceDelta, bigEye = bigEyeDelta, mouth = mouthReshapeDelta, nose = noseReshapeDelta,
        chin = chinReshapeDelta, headSize = headReshapeDelta, horizontalFaceSize = face3DReshapeDelta,
    )

    /**
     * Must run after the program links, and again for any new program. A name the shader lacks or
     * optimizes away yields -1, and GL ignores uploads to it.
     */
    fun fetchUniformLocations(program: Int) {
        aspectRatioLocation = GLES20.glGetUniformLocation(program, "aspectRatio")
        hasFaceLocation = GLES20.glGetUniformLocation(program, "hasFace")
        facePointsLocation = GLES20.glGetUniformLocation(program, "facePoints")
        thinFaceDeltaLocation = GLES20.glGetUniformLocation(program, "thinFaceDelta")
        bigEyeDeltaLocation = GLES20.glGetUniformLocation(program, "bigEyeDelta")
        bigEyeModeLocation = GLES20.glGetUniformLocation(program, "bigEyeMode")
        mouthDeltaLocation = GLES20.glGetUniformLocation(program, "mouthDelta")
        noseDeltaLocation = GLES20.glGetUniformLocation(program, "noseDelta")
        chinDeltaLocation = GLES20.glGetUniformLocation(program, "chinDelta")
        headDeltaLocation = GLES20.glGetUniformLocation(program, "headDelta")
        horizontalFaceDeltaLocation = GLES20.glGetUniformLocation(program, "horizontalFaceDelta")
    }

    companion object {

        /**
         * Maps a landmark index to a view-space x in pixels with an aspect-fill fit: the image is
         * scaled to cover the view and centered, cropping the excess. Multiplying by imageWidth
         * and dividing again leaves the normalized value. When the view is wider than the image, x
         * spans viewWidth; otherwise the scaled width is viewHeight * faceAspect, minus half the
         * overflow. Example: a 1080x1080 view with a 1280x720 image gives width 1920, so 0.5 maps
         * to 960 - 420 = 540.
         */
        private fun computeX(
            face: FloatArray,
            imageWidth: Float,
            viewAspect: Float,
            faceAspect: Float,
            viewWidth: Float,
            viewHeight: Float,
            index: Int,
        ): Float {
            val x = face[index * 2] * imageWidth
            return if (viewAspect > faceAspect) {
                x / imageWidth * viewWidth
            } else {
                val width = viewHeight * faceAspect
                x / imageWidth * width - (width / 2f - viewWidth / 2f)
            }
        }

        /**
         * Mirror of computeX for y. When the view is wider than the image, height becomes
         * viewWidth / faceAspect and is centered. Example: a 1000x1000 view with a 720x1280 image
         * gives height 1777.8, so normalized 0 maps to -388.9, above the view's top edge.
         */
        private fun computeY(
            face: FloatArray,
            imageHeight: Float,
            viewAspect: Float,
            faceAspect: Float,
            viewWidth: Float,
            viewHeight: Float,
            index: Int,
        ): Float {
            val y = face[index * 2 + 1] * imageHeight
            return if (viewAspect > faceAspect) {
                val height = viewWidth / faceAspect
                y / imageHeight * height - (height / 2f - viewHeight / 2f)
            } else {
                y / imageHeight * viewHeight
            }
        }
    }
}
