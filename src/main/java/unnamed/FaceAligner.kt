/*
 * Detects faces in a bitmap with ML Kit, stores each face's landmarks as fractions of the image
 * size, and builds a Matrix that scales, moves and rotates a bw by bh bitmap onto such a face in a
 * w by h image. detectFaces first shrinks large inputs, then runs the detector on
 * Dispatchers.Default, and returns an empty list on any failure. alignmentMatrix turns the
 * fractions back into pixels. It sizes the bitmap from the eye distance and the metadata's points
 * rectangle, picks the angle and the anchor from posType and whichever landmarks are present, and
 * then applies scale, translate and rotate in that order.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.FaceLandmark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.atan2
import kotlin.math.hypot

object FaceAligner {

    /**
     * Returns one FaceProfile per detected face, or an empty list if scaling, detection or any
     * face's eye lookup throws. Because both eyes are required, a single face without an eye
     * empties the whole result.
     */
    suspend fun detectFaces(bitmap: Bitmap): List<FaceProfile> {
        return withContext(Dispatchers.Default) {
            val resizedBitmap = try {
                // Inputs whose longer side is over 2160 are shrunk first. If making the copy
                // fails, an empty list is returned before any detector is built.
                scaleDown(bitmap, 2160)
            } catch (e: Throwable) {
                return@withContext listOf()
            }
            try {
                // All landmarks are requested so that the ears, nose and mouth corners are
                // available to alignmentMatrix.
                val detectorOptions = FaceDetectorOptions.Builder()
                    .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                    .build()
                // Rotation 0 is passed to process, so the bitmap is treated as already upright.
                val detector = FaceDetection.getClient(detectorOptions)

                // 检测完成后立即关闭检测器
                val faces = detector.use { Tasks.await(it.process(resizedBitmap, 0)) }
                // Landmarks are divided by the resized size, so a profile holds the same fractions
                // whether or not scaling happened: an eye at x 540 in a 1080-wide image gives 0.5.
                val width = resizedBitmap.width.toFloat()
                val height = resizedBitmap.height.toFloat()
                return@withContext faces.map { face ->
                    val leftEye = face.normalizedLandmark(FaceLandmark.LEFT_EYE, width, height)
                        ?: throw IllegalStateException("Unable to find the left eye")
                    val rightEye = face.normalizedLandmark(FaceLandmark.RIGHT_EYE, width, height)
                        ?: throw IllegalStateException("Unable to find the right eye")
                    // The nose, ears and mouth corners may be null; alignmentMatrix falls back to
                    // the eye midpoint when the landmark it needs is missing.
                    val noseBase = face.normalizedLandmark(FaceLandmark.NOSE_BASE, width, height)
                    val leftEar = face.normalizedLandmark(FaceLandmark.LEFT_EAR, width, height)
                    val rightEar = face.normalizedLandmark(FaceLandmark.RIGHT_EAR, width, height)
                    val mouthLeft = face.normalizedLandmark(FaceLandmark.MOUTH_LEFT, width, height)
                    val mouthRight = face.normalizedLandmark(FaceLandmark.MOUTH_RIGHT, width, height)
                    FaceProfile(leftEye,rightEye,noseBase,leftEar,rightEar,mouthLeft,mouthRight)
                }
            } catch (e: Throwable) {
                listOf<FaceProfile>()
            } finally {
                // Only a copy made by scaleDown is recycled; the caller's bitmap is left usable.
                if (resizedBitmap !== bitmap) {
                    resizedBitmap.recycle()
                }
            }
        }
    }

    /**
     * Frame pair used with the eye-midpoint anchor in the fallback branch of alignmentMatrix.
     */
    private val FRAME_X = 540.36206f
    private val FRAME_Y = 624.23975f

    /**
     * w and h turn the profile's fractions back into pixels, and bw and bh are the size of the
     * bitmap being scaled; only the eyes are required, and the other landmarks are optional.
     */
    fun alignmentMatrix(
        w: Int,
        h: Int,
        bw: Int,
        bh: Int,
        profile: FaceProfile,
        info: ImageMetadata,
    ): Matrix {
        val originLeftEyeX = profile.leftEye.x * w
        val originLeftEyeY = profile.leftEye.y * h
        val originRightEyeX = profile.rightEye.x * w
        val originRightEyeY = profile.rightEye.y * h
        val originNoseX = profile.noseBase?.x?.times(w)
        val originNoseY = profile.noseBase?.y?.times(h)
        val originLeftEarX = profile.leftEar?.x?.times(w)
        val originLeftEarY = profile.leftEar?.y?.times(h)
        val originRightEarX = profile.rightEar?.x?.times(w)
        val originRightEarY = profile.rightEar?.y?.times(h)
        val originMouthLeftX = profile.mouthLeft?.x?.times(w)
        val originMouthLeftY = profile.mouthLeft?.y?.times(h)
        val originMouthRightX = profile.mouthRight?.x?.times(w)
        val originMouthRightY = profile.mouthRight?.y?.times(h)

        // The eye distance in pixels, divided by DisplayScale.scale(), sets both the size and the
        // offset below.
        val eyeDistance = distance(
            originLeftEyeX,
            originLeftEyeY,
            originRightEyeX,
            originRightEyeY
        ) / DisplayScale.scale()
        // Example: a points width of 0.5, an eyeDistance of 2 and a bw of 540 give a matrixWidth
        // of 1080 and a scale of 2, so the bitmap becomes 1080 wide and 2·bh high, keeping its
        // aspect ratio.
        val matrixWidth = info.points.width() * 1080 * eyeDistance
        val scale = matrixWidth / bw
        val scaleWidth = bw * scale
        val scaleHeight = bh * scale

        // 方向为1、5、6且两耳都可用时使用两耳夹角，否则使用两眼夹角
        val angle = if ((info.posType == 1 || info.posType == 5 || info.posType == 6)
            && originLeftEarX != null && originLeftEarY != null
            && originRightEarX != null && originRightEarY != null
        ) {
            angle(originLeftEarX, originLeftEarY, originRightEarX, originRightEarY)
        } else {
            // The angle runs from the left landmark to the right one: eyes at (100,100) and
            // (200,200) give 45 degrees.
            angle(originLeftEyeX, originLeftEyeY, originRightEyeX, originRightEyeY)
        }

        // 按需使用合适的点
        val originX: Float
        val originY: Float
        val frameX: Float
        val frameY: Float
        // The ear test repeats the angle condition, so the angle and the anchor either both come
        // from the ears or both fall through. posType 2 uses the nose base, 4 uses the
        // mouth-corner midpoint, and all other cases use the eye midpoint, each with its own frame
        // pair.
        if ((info.posType == 1 || info.posType == 5 || info.posType == 6)
            && originLeftEarX != null && originLeftEarY != null
            && originRightEarX != null && originRightEarY != null
        ) {
            originX = (originLeftEarX + originRightEarX) / 2
            originY = (originLeftEarY + originRightEarY) / 2
            frameX = 539.75854f
            frameY = 665.7885f
        } else if (info.posType == 2 && originNoseX != null && originNoseY != null) {
            originX = originNoseX
            originY = originNoseY
            frameX = 545.19507f
            frameY = 780.91956f
        } else if (info.posType == 4 && originMouthLeftX != null && originMouthLeftY != null
            && originMouthRightX != null && originMouthRightY != null
        ) {
            originX = (originMouthLeftX + originMouthRightX) / 2
            originY = (originMouthLeftY + originMouthRightY) / 2
            frameX = 541.0465f
            frameY = 883.6930f
        } else {
            originX = (originLeftEyeX + originRightEyeX) / 2
            originY = (originLeftEyeY + originRightEyeY) / 2
            frameX = FRAME_X
            frameY = FRAME_Y
        }

        // Centers the scaled bitmap on the anchor, then shifts it by the gap between the frame
        // pair and the points rectangle's center (x times 1080, y times 1494), multiplied by
        // eyeDistance.
        val translateX = originX - scaleWidth / 2 - (frameX - info.points.centerX() * 1080).times(eyeDistance)
        val translateY = originY - scaleHeight / 2 - (frameY - info.points.centerY() * 1494).times(eyeDistance)

        val matrix = Matrix()
        // Order matters: scaling comes first so the translation is not scaled, and rotation comes
        // last about the anchor, so the anchor stays fixed while the bitmap turns by angle.
        matrix.postScale(scale, scale)
        matrix.postTranslate(translateX, translateY)
        matrix.postRotate(angle, originX, originY)

        return matrix
    }

    /**
     * Null when the face lacks this landmark or the landmark has no position; otherwise the pixel
     * position divided by width and height.
     */
    private fun Face.normalizedLandmark(
        @FaceLandmark.LandmarkType type: Int,
        width: Float,
        height: Float
    ): PointF? {
        val landmark = getLandmark(type)
        if (landmark != null) {
            val position = landmark.position
            if (position != null) {
                return PointF(position.x / width, position.y / height)
            }
        }
        return null
    }

}

/** The bitmap itself when its longer side is at most maxSize, else a copy scaled down to it. */
private fun scaleDown(bitmap: Bitmap, maxSize: Int): Bitmap {
    val longer = maxOf(bitmap.width, bitmap.height)
    if (longer <= maxSize) return bitmap
    // Example: 4320 by 3240 with a maxSize of 2160 gives a ratio of 0.5 and a 2160 by 1620 copy;
    // the sizes are truncated toward zero.
    val ratio = maxSize.toFloat() / longer
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
}

private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = hypot(x2 - x1, y2 - y1)

/** The angle in degrees of the line from (x1, y1) to (x2, y2). */
private fun angle(x1: Float, y1: Float, x2: Float, y2: Float): Float =
    Math.toDegrees(atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())).toFloat()
