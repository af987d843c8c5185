package unnamed

import android.graphics.PointF
import android.graphics.RectF
import android.media.FaceDetector

/**
 * The bounds of a face the video editor's detection found, as fractions of a frame of this size
 * (top-left origin): a face of FaceDetector (VideoEditorViewModel.loadAssets) spans its eye distance
 * on each side of its midpoint, one and a half below; landmarks (x and y fractions in turn, as
 * FaceLandmarkDetector gives them) their bounds. Anything else, null.
 */
fun faceBounds(face: Any, width: Int, height: Int): RectF? = when {
    face is FaceDetector.Face && width > 0 && height > 0 -> {
        val mid = PointF().also(face::getMidPoint)
        val d = face.eyesDistance()
        RectF((mid.x - d) / width, (mid.y - d) / height, (mid.x + d) / width, (mid.y + 1.5f * d) / height)
    }
    face is FloatArray && face.size >= 2 -> {
        val xs = face.filterIndexed { i, _ -> i % 2 == 0 }
        val ys = face.filterIndexed { i, _ -> i % 2 == 1 }
        RectF(xs.min(), ys.min(), xs.max(), ys.max())
    }
    else -> null
}

/** The faces' bounds at a time (ms from the video's start) in GL's texture space (bottom-left origin). */
fun faceRegionsAt(provider: Function1<*, *>, timeMs: Long, width: Int, height: Int): List<RectF> {
    @Suppress("UNCHECKED_CAST")
    val faces = (provider as (Long) -> List<Any>?).invoke(timeMs).orEmpty()
    return faces.mapNotNull { face ->
        faceBounds(face, width, height)?.let { RectF(it.left, 1f - it.bottom, it.right, 1f - it.top) }
    }
}
