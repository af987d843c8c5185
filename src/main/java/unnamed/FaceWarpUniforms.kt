/*
 * Feeds a face-warp shader program its uniforms from face landmark data. bindUniformLocations
 * looks up each uniform by name and stores the locations in the fields, so it must run first, and
 * the same program must be in use when the upload methods write through those locations.
 * setUniforms turns landmark fractions into view pixels with a centred aspect-fill crop, adds a
 * mouth midpoint and an extrapolated jaw point, and maps every point through a matrix into texture
 * space. It then uploads ten points plus a rotation angle. render uploads values already computed,
 * and updateUniforms wraps setUniforms and then overrides the aspect ratio.
 */
package unnamed

import android.opengl.GLES20
import android.opengl.Matrix
import androidx.media3.common.util.GlUtil

class FaceWarpUniforms {
    /**
     * Each location stays -1 until bindUniformLocations runs; GL ignores uniform writes to
     * location -1, so uploads made before binding change nothing.
     */
    var aspectRatioLocation = -1
    var referenceScaleYLocation = -1
    var hasFaceLocation = -1

    var faceRotationLocation = -1
    var pointsLocation = -1

    var eyesRadiusLocation = -1
    var eyesScaleLocation = -1
    var eyesStretchLocation = -1

    var mouthRadiusLocation = -1
    var mouthScaleLocation = -1
    var mouthStretchLocation = -1

    var foreheadRadiusLocation = -1
    var foreheadScaleLocation = -1
    var foreheadStretchLocation = -1

    /**
     * Scratch vectors reused for every matrix multiply in setUniforms so no array is allocated per
     * point; after a call they hold the last point's values.
     */
    val outPoint = FloatArray(4)
    val inPoint = FloatArray(4)

    /**
     * facePoints holds landmark i at indices 2i and 2i+1 as fractions of image width and height,
     * so landmark 103 needs at least 208 values. A zero view size returns before any uniform is
     * written, which leaves the program's earlier values in place.
     */
    fun setUniforms(
        facePoints: FloatArray?,
        imageWidth: Float,
        imageHeight: Float,
        viewWidth: Float,
        viewHeight: Float,
        flipX: Boolean = false,
        eyesRadius: Float = 1f,
        eyesScale: Float = 0f,
        eyesStretchX: Float = 1f,
        eyesStretchY: Float = 1f,
        mouthRadius: Float = 1f,
        mouthScale: Float = 0f,
        mouthStretchX: Float = 1f,
        mouthStretchY: Float = 1f,
        jawStrength: Float = 2.5f,
        foreheadRadius: Float = 1f,
        foreheadScale: Float = 0f,
        foreheadStretchX: Float = 1f,
        foreheadStretchY: Float = 1f,
        matrix: FloatArray = GlUtil.create4x4IdentityMatrix()
    ) {
        if (viewWidth == 0f) return
        if (viewHeight == 0f) return
        // A zero image size would divide by zero in imageAspectRatio, so it is handled like a
        // missing face.
        if (facePoints == null || facePoints.isEmpty() || imageWidth == 0f || imageHeight == 0f) {
            // No face points: disable the face warp
            GLES20.glUniform1i(hasFaceLocation, 0)
            return
        }

        GLES20.glUniform1i(hasFaceLocation, 1)
        val aspectRatio = viewWidth / viewHeight
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio)
        val imageAspectRatio = imageWidth / imageHeight
        // Compares image shape to view shape: a 1000x2000 image (0.5) in a 1000x1000 view (1.0)
        // gives 0.5, and equal shapes give 1.
        val referenceScaleY = imageAspectRatio / aspectRatio
        GLES20.glUniform1f(referenceScaleYLocation, referenceScaleY)

        // The order of adding fixes each point's index in the uploaded array: 102, 66, 102, 103,
        // 100, 82, the 96/100 midpoint, 51, 54, the jaw point, 88, 82.
        val points = ArrayList<Float>()

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 102))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 102))
        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 66))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 66))

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 102))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 102))
        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 103))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 103))

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 100))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 100))
        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 82))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 82))

        // Midpoint of landmarks 96 and 100
        val mouthX = lerp(
            pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 96),
            pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 100),
            0.5f
        )
        val mouthY = lerp(
            pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 96),
            pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 100),
            0.5f
        )
        points.add(mouthX)
        points.add(mouthY)

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 51))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 51))

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 54))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 54))

        // Extrapolated from landmark 54 towards 51
        val jawX = lerp(
            pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 54),
            pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 51),
            jawStrength
        )
        val jawY = lerp(
            pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 54),
            pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 51),
            jawStrength
        )
        points.add(jawX)
        points.add(jawY)

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 88))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 88))

        points.add(pointX(facePoints, imageWidth, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 82))
        points.add(pointY(facePoints, imageHeight, aspectRatio, imageAspectRatio, viewWidth, viewHeight, 82))

        // Map every point to texture space and apply the transform matrix
        for (i in 0 until (points.size / 2)) {
            // Dividing by view size gives 0..1; with flipX the value is mirrored, e.g. 0.2 becomes
            // 0.8.
            var x = points[i * 2] / viewWidth
            if (flipX) {
                x = 1f - x
            }
            // Inverted so pixel row 0, the top of the view, becomes 1 and the bottom becomes 0.
            val y = 1f - (points[i * 2 + 1] / viewHeight)
            inPoint[0] = x
            inPoint[1] = y
            inPoint[2] = 0f
            inPoint[3] = 1f
            // The point goes in as (x, y, 0, 1); only the output x and y are kept, with no
            // division by w.
            Matrix.multiplyMV(outPoint, 0, matrix, 0, inPoint, 0)

            points[i * 2] = outPoint[0]
            points[i * 2 + 1] = outPoint[1]
        }

        // The last two points only serve for the face rotation
        GLES20.glUniform2fv(
            pointsLocation,
            (points.size - 4) / 2,
            points.toFloatArray(),
            0
        )

        GLES20.glUniform1f(eyesRadiusLocation, eyesRadius)
        GLES20.glUniform1f(eyesScaleLocation, eyesScale)
        GLES20.glUniform2f(eyesStretchLocation, eyesStretchX, eyesStretchY)

        GLES20.glUniform1f(mouthRadiusLocation, mouthRadius)
        GLES20.glUniform1f(mouthScaleLocation, mouthScale)
        GLES20.glUniform2f(mouthStretchLocation, mouthStretchX, mouthStretchY)

        GLES20.glUniform1f(foreheadRadiusLocation, foreheadRadius)
        GLES20.glUniform1f(foreheadScaleLocation, foreheadScale)
        GLES20.glUniform2f(foreheadStretchLocation, foreheadStretchX, foreheadStretchY)

        // The angle is taken between the mapped landmarks 88 and 82, with both y values scaled by
        // referenceScaleY; it comes back in degrees and is converted to radians for upload.
        val face = GeometryUtils.angleDegrees(
            points[points.size - 4],
            points[points.size - 3] * referenceScaleY,
            points[points.size - 2],
            points[points.size - 1] * referenceScaleY
        )
        GLES20.glUniform1f(faceRotationLocation, Math.toRadians(face.toDouble()).toFloat())
    }

    /**
     * The form of [setUniforms] for points already in the shader's texture space (FaceBulgeFilter):
     * its ten points as x, y pairs, the picture's aspect ratio and the face's rotation in radians
     * are uploaded as they are. A zero output size returns before anything is written, as a zero
     * view size does there; no face turns the warp off.
     */
    fun render(
        points: FloatArray,
        aspectRatio: Float,
        faceRotation: Float,
        outputWidth: Int,
        outputHeight: Int,
        hasFace: Boolean,
        eyesRadius: Float,
        eyesScale: Float,
        eyesStretchX: Float,
        eyesStretchY: Float,
        mouthRadius: Float,
        mouthScale: Float,
        mouthStretchX: Float,
        mouthStretchY: Float,
        foreheadRadius: Float,
        foreheadScale: Float,
        foreheadStretchX: Float,
        foreheadStretchY: Float,
        referenceScaleY: Float,
    ) {
        if (outputWidth == 0 || outputHeight == 0) return
        if (!hasFace || points.isEmpty()) {
            GLES20.glUniform1i(hasFaceLocation, 0)
            return
        }
        GLES20.glUniform1i(hasFaceLocation, 1)
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio)
        GLES20.glUniform1f(referenceScaleYLocation, referenceScaleY)
        GLES20.glUniform1f(faceRotationLocation, faceRotation)
        // Unlike setUniforms, no trailing pairs are dropped here: every pair in points is
        // uploaded.
        GLES20.glUniform2fv(pointsLocation, points.size / 2, points, 0)

        GLES20.glUniform1f(eyesRadiusLocation, eyesRadius)
        GLES20.glUniform1f(eyesScaleLocation, eyesScale)
        GLES20.glUniform2f(eyesStretchLocation, eyesStretchX, eyesStretchY)

        GLES20.glUniform1f(mouthRadiusLocation, mouthRadius)
        GLES20.glUniform1f(mouthScaleLocation, mouthScale)
        GLES20.glUniform2f(mouthStretchLocation, mouthStretchX, mouthStretchY)

        GLES20.glUniform1f(foreheadRadiusLocation, foreheadRadius)
        GLES20.glUniform1f(foreheadScaleLocation, foreheadScale)
        GLES20.glUniform2f(foreheadStretchLocation, foreheadStretchX, foreheadStretchY)
    }

    /**
     * BulgeEffect's form of [setUniforms]: a video frame is drawn at its own size (the last
     * bitmap's size is the view's), and the effect's aspect ratio is the one uploaded.
     */
    fun updateUniforms(
        points: FloatArray,
        imageWidth: Int,
        imageHeight: Int,
        lastBitmapWidth: Int,
        lastBitmapHeight: Int,
        eyesRadius: Float,
        eyesScale: Float,
        eyesStretchX: Float,
        eyesStretchY: Float,
        mouthRadius: Float,
        mouthScale: Float,
        mouthStretchX: Float,
        mouthStretchY: Float,
        foreheadRadius: Float,
        foreheadScale: Float,
        foreheadStretchX: Float,
        foreheadStretchY: Float,
        aspectRatio: Float
    ) {
        // flipX, jawStrength and matrix keep their defaults here: no mirroring, 2.5 and the
        // identity matrix.
        setUniforms(
            points, imageWidth.toFloat(), imageHeight.toFloat(), lastBitmapWidth.toFloat(), lastBitmapHeight.toFloat(),
            eyesRadius = eyesRadius, eyesScale = eyesScale, eyesStretchX = eyesStretchX, eyesStretchY = eyesStretchY,
            mouthRadius = mouthRadius, mouthScale = mouthScale, mouthStretchX = mouthStretchX, mouthStretchY = mouthStretchY,
            foreheadRadius = foreheadRadius, foreheadScale = foreheadScale, foreheadStretchX = foreheadStretchX,
            foreheadStretchY = foreheadStretchY
        )
        // Must follow setUniforms, which writes viewWidth / viewHeight to the same uniform. It
        // also runs after an early return there, so the aspect ratio is set even with no face or a
        // zero size.
        GLES20.glUniform1f(aspectRatioLocation, aspectRatio)
    }

    /**
     * Call after linking and before any upload; a name the program lacks or does not use returns
     * -1.
     */
    fun bindUniformLocations(programId: Int) {
        aspectRatioLocation = GLES20.glGetUniformLocation(programId, "aspectRatio")
        referenceScaleYLocation = GLES20.glGetUniformLocation(programId, "referenceScaleY")
        hasFaceLocation = GLES20.glGetUniformLocation(programId, "hasFace")
        faceRotationLocation = GLES20.glGetUniformLocation(programId, "faceRotation")
        pointsLocation = GLES20.glGetUniformLocation(programId, "points")
        eyesRadiusLocation = GLES20.glGetUniformLocation(programId, "eyesRadius")
        eyesScaleLocation = GLES20.glGetUniformLocation(programId, "eyesScale")
        eyesStretchLocation = GLES20.glGetUniformLocation(programId, "eyesStretch")
        mouthRadiusLocation = GLES20.glGetUniformLocation(programId, "mouthRadius")
        mouthScaleLocation = GLES20.glGetUniformLocation(programId, "mouthScale")
        mouthStretchLocation = GLES20.glGetUniformLocation(programId, "mouthStretch")
        foreheadRadiusLocation = GLES20.glGetUniformLocation(programId, "foreheadRadius")
        foreheadScaleLocation = GLES20.glGetUniformLocation(programId, "foreheadScale")
        foreheadStretchLocation = GLES20.glGetUniformLocation(programId, "foreheadStretch")
    }

    companion object {
        /**
         * Converts a landmark's x fraction to a view pixel. Multiplying by imageWidth and dividing
         * again leaves the fraction as it is. When the view is wider than the image, x is the
         * fraction times viewWidth. Otherwise the image is scaled to view height, overflows
         * sideways and is centred: a 2000x1000 image in a 1000x1000 view gives scaledWidth 2000
         * and a 500 crop per side, so 0.5 maps to 500 and 0.25 to 0.
         */
        fun pointX(
            points: FloatArray,
            imageWidth: Float,
            viewAspectRatio: Float,
            imageAspectRatio: Float,
            viewWidth: Float,
            viewHeight: Float,
            position: Int
        ): Float {
            val x = points[position * 2] * imageWidth
            if (viewAspectRatio > imageAspectRatio) {
                return x / imageWidth * viewWidth
            }
            val scaledWidth = imageAspectRatio * viewHeight
            return x / imageWidth * scaledWidth - (scaledWidth / 2f - viewWidth / 2f)
        }

        /**
         * Mirror of pointX. When the view is wider, the image is scaled to view width and centred
         * vertically: a 1000x1000 image in a 1000x500 view gives scaledHeight 1000 and 250 cropped
         * top and bottom, so 0.5 maps to 250. Otherwise y is the fraction times viewHeight.
         */
        fun pointY(
            points: FloatArray,
            imageHeight: Float,
            viewAspectRatio: Float,
            imageAspectRatio: Float,
            viewWidth: Float,
            viewHeight: Float,
            position: Int
        ): Float {
            val y = points[position * 2 + 1] * imageHeight
            if (viewAspectRatio > imageAspectRatio) {
                val scaledHeight = viewWidth / imageAspectRatio
                return y / imageHeight * scaledHeight - (scaledHeight / 2f - viewHeight / 2f)
            }
            return y / imageHeight * viewHeight
        }

        /**
         * Gives min at fraction 0 and max at 1; 0.5 gives the mouth midpoint, and fractions above
         * 1 extrapolate past max as the jaw point does.
         */
        fun lerp(min: Float, max: Float, fraction: Float): Float {
            return min * (1f - fraction) + fraction * max
        }
    }
}
