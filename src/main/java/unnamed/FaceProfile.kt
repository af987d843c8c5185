package unnamed

import android.graphics.PointF

/**
 * A face found on a photo by [FaceAligner.detectFaces]: its landmarks as fractions of the photo's
 * width and height; the eyes are always there, the other points only when the detector gives them.
 */
data class FaceProfile(
    val leftEye: PointF,
    val rightEye: PointF,
    val noseBase: PointF?,
    val leftEar: PointF?,
    val rightEar: PointF?,
    val mouthLeft: PointF?,
    val mouthRight: PointF?,
)
