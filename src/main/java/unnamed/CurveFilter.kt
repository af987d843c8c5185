package unnamed

import android.graphics.PointF
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter

/**
 * A tone curve over the photo ([setup]): its points and handles as the curve's control points, the
 * points inside the region's brightness moved from the straight line by the strength.
 */
class CurveFilter : GPUImageToneCurveFilter() {
    fun setup(region: AdjustmentRegions.Region, points: List<Pair<Float, Float>>, handles: List<Pair<Float, Float>>, strength: Float) {
        val controls = (points + handles)
            .filter { (x, _) -> x >= region.from && x <= region.to }
            .map { (x, y) -> PointF(x, x + (y - x) * strength) }
        setRgbCompositeControlPoints((listOf(PointF(0f, 0f)) + controls.sortedBy { it.x } + PointF(1f, 1f)).toTypedArray())
    }
}
