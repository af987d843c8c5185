package unnamed

import android.graphics.Bitmap
import android.graphics.Path

/**
 * Outlines of a mask: the borders between the pixels whose alpha is above a threshold and the
 * rest, as closed paths in the bitmap's pixel coordinates.
 */
object PathExtractor {

    // Directions of a border step: right, down, left, up (y grows downwards).
    private val DX = intArrayOf(1, 0, -1, 0)
    private val DY = intArrayOf(0, 1, 0, -1)

    /**
     * threshold is a fraction of full alpha: 0.1 takes pixels with alpha above 25.5 as inside.
     * Outlines shorter than minLength pixels (specks) are left out. Each outline runs clockwise on
     * screen around what is inside, so the border of a hole runs the other way.
     */
    fun extractPaths(bitmap: Bitmap, threshold: Float, minLength: Float): List<Path> {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val limit = threshold * 255f
        val inside = BooleanArray(width * height) { (pixels[it] ushr 24) > limit }

        fun isInside(x: Int, y: Int) = x in 0 until width && y in 0 until height && inside[y * width + x]

        // Border steps between the grid's corner points, stored as bits of the point they leave.
        val stride = width + 1
        val steps = ByteArray(stride * (height + 1))
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (!inside[y * width + x]) continue
                if (!isInside(x, y - 1)) steps[y * stride + x] = (steps[y * stride + x].toInt() or 1).toByte()
                if (!isInside(x + 1, y)) steps[y * stride + x + 1] = (steps[y * stride + x + 1].toInt() or 2).toByte()
                if (!isInside(x, y + 1)) steps[(y + 1) * stride + x + 1] = (steps[(y + 1) * stride + x + 1].toInt() or 4).toByte()
                if (!isInside(x - 1, y)) steps[(y + 1) * stride + x] = (steps[(y + 1) * stride + x].toInt() or 8).toByte()
            }
        }

        val paths = mutableListOf<Path>()
        for (start in steps.indices) {
            if (steps[start].toInt() == 0) continue
            val path = Path()
            var x = start % stride
            var y = start / stride
            path.moveTo(x.toFloat(), y.toFloat())
            var direction = Integer.numberOfTrailingZeros(steps[start].toInt())
            var length = 0
            while (true) {
                val point = y * stride + x
                steps[point] = (steps[point].toInt() and (1 shl direction).inv()).toByte()
                x += DX[direction]
                y += DY[direction]
                length++
                val next = steps[y * stride + x].toInt()
                if (next == 0) break
                // Where two inside pixels touch only at a corner, the point has two ways on: the
                // left turn keeps them in one outline.
                val left = (direction + 3) % 4
                val nextDirection = when {
                    next and (1 shl direction) != 0 -> direction
                    next and (1 shl left) != 0 -> left
                    else -> Integer.numberOfTrailingZeros(next)
                }
                if (nextDirection != direction) path.lineTo(x.toFloat(), y.toFloat())
                direction = nextDirection
            }
            path.close()
            if (length >= minLength) paths += path
        }
        return paths
    }
}
