/*
 * Stores a growable polyline as packed x,y float pairs plus a separate point count. It supports
 * appending, prepending, endpoint checks, angle-based simplification and conversion into an
 * android.graphics.Path. setPointCount is the one place that grows the array. addPoint, append and
 * prependPoint depend on it returning the previous count, which they use as their write offset.
 */
package unnamed

import android.graphics.Path

class Polyline {

    /**
     * Point i is stored at indices 2i and 2i+1; slots beyond pointCount * 2 are spare capacity.
     */
    var points: FloatArray
    var pointCount = 1

    /**
     * capacity counts points, so the default of 32 allocates 64 floats.
     */
    constructor(x: Float, y: Float, capacity: Int = 32) {
        points = FloatArray(capacity * 2)
        points[0] = x
        points[1] = y
    }

    constructor(x: Float, y: Float, x2: Float, y2: Float) : this(x, y) {
        points[2] = x2
        points[3] = y2
        pointCount++
    }

    fun append(polyline: Polyline) {
        val len = setPointCount(pointCount + polyline.pointCount) * 2
        polyline.points.copyInto(points, len, 0, polyline.pointCount * 2)
    }

    fun addPoint(x: Float, y: Float) {
        val len = setPointCount(pointCount + 1) * 2
        points[len] = x
        points[len + 1] = y
    }

    fun isLastPoint(x: Float, y: Float): Boolean {
        val len = (pointCount - 1) * 2
        return points[len] == x && points[len + 1] == y
    }

    fun setPointCount(value: Int): Int {
        if (value * 2 > points.size) {
            // Growth allocates twice the needed size: raising a 64-float array to 33 points
            // allocates 132 floats, and only the current points are copied.
            val newPoints = FloatArray((value * 2f * 2f).toInt())
            points.copyInto(newPoints, 0, 0, pointCount * 2)
            points = newPoints
        }
        return pointCount.also { pointCount = value }
    }

    fun prependPoint(x: Float, y: Float) {
        val len = setPointCount(pointCount + 1) * 2
        // Shifts every existing coordinate one pair to the right to free slot 0; len is the old
        // count times two.
        points.copyInto(points, 2, 0, len)
        points[0] = x
        points[1] = y
    }

    /**
     * Returns a copy in which points where the line turns by less than [maxAngle] degrees
     * are merged; axis-aligned runs are merged as well.
     */
    fun simplify(maxAngle: Float): Polyline {
        // Needs at least two points. For each later point, the angle at the last result point is
        // measured between the vector back to its predecessor and the vector on to the new point;
        // cos is -1 for a straight continuation. With maxAngle 10, cosAngle is about -0.985. A
        // right angle gives cos 0, which is above that, so a new point is added; a straight line
        // falls below it and only moves the last point.
        val result = Polyline(points[0], points[1], points[2], points[3])
        val cosAngle = -kotlin.math.cos(Math.toRadians(maxAngle.toDouble())).toFloat()
        for (i in 2 until pointCount) {
            val nextX = points[i * 2]
            val nextY = points[i * 2 + 1]
            val prevIdx = (result.pointCount - 2) * 2
            val prevX = result.points[prevIdx]
            val prevY = result.points[prevIdx + 1]
            val curX = result.points[prevIdx + 2]
            val curY = result.points[prevIdx + 3]
            if (prevX == nextX && curX == nextX) {
                result.points[prevIdx + 3] = nextY
            } else if (prevY == nextY && curY == nextY) {
                result.points[prevIdx + 2] = nextX
            } else {
                val l1x = prevX - curX
                val l1y = prevY - curY
                val l1len = 1f / kotlin.math.sqrt(l1x * l1x + l1y * l1y)
                val l2x = nextX - curX
                val l2y = nextY - curY
                val l2len = 1f / kotlin.math.sqrt(l2x * l2x + l2y * l2y)
                val cos = l1x * l1len * (l2x * l2len) + l1y * l1len * (l2y * l2len)
                if (cos > cosAngle) {
                    result.addPoint(nextX, nextY)
                } else {
                    result.points[prevIdx + 2] = nextX
                    result.points[prevIdx + 3] = nextY
                }
            }
        }
        return result
    }

    fun isFirstPoint(x: Float, y: Float) = points[0] == x && points[1] == y

    /**
     * Appends to the caller's path instead of creating a new one, and returns that same instance.
     */
    fun toPath(path: Path): Path {
        path.moveTo(points[0], points[1])
        for (i in 1 until pointCount) {
            val idx = i * 2
            path.lineTo(points[idx], points[idx + 1])
        }
        return path
    }
}
