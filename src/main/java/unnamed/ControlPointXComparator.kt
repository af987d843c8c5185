/*
 * Orders curve control points by ascending x, using compareValues on x.
 */
package unnamed

import java.util.Comparator

internal class ControlPointXComparator : Comparator<CurvesEntity.Point> {
    override fun compare(o1: CurvesEntity.Point, o2: CurvesEntity.Point): Int =
        compareValues(o1.x, o2.x)
}
