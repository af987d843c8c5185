package unnamed

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The outline of a cut-out shape, in its own units: [width] by [height]. The camera's shape frame
 * scales it into the frame; the cut-out masks the shot with it.
 */
class ShapeGeometry(val path: Path, val width: Float, val height: Float) {
    companion object {
        /** The automatic shape has no outline of its own: it takes the stamp's frame. */
        fun forType(type: ShapeType): ShapeGeometry = when (type) {
            ShapeType.Circle -> ShapeGeometry(Path().apply { addCircle(50f, 50f, 50f, Path.Direction.CW) }, 100f, 100f)
            ShapeType.Star -> star()
            ShapeType.Heart -> heart()
            ShapeType.Cat -> cat()
            ShapeType.Auto, ShapeType.Stamp -> stamp()
        }

        private fun star(): ShapeGeometry {
            val path = Path()
            // Five outer points on a circle of radius 50, inner points at 0.4 of it.
            for (i in 0 until 10) {
                val radius = if (i % 2 == 0) 50f else 20f
                val angle = -PI / 2 + i * PI / 5
                val x = 50f + radius * cos(angle).toFloat()
                val y = 50f + radius * sin(angle).toFloat()
                if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            path.offset(0f, -2.5f)
            return ShapeGeometry(path, 100f, 95f)
        }

        private fun heart(): ShapeGeometry {
            val path = Path()
            path.moveTo(50f, 90f)
            path.cubicTo(20f, 70f, 0f, 50f, 0f, 27f)
            path.cubicTo(0f, 10f, 13f, 0f, 27f, 0f)
            path.cubicTo(38f, 0f, 46f, 7f, 50f, 15f)
            path.cubicTo(54f, 7f, 62f, 0f, 73f, 0f)
            path.cubicTo(87f, 0f, 100f, 10f, 100f, 27f)
            path.cubicTo(100f, 50f, 80f, 70f, 50f, 90f)
            path.close()
            return ShapeGeometry(path, 100f, 90f)
        }

        private fun cat(): ShapeGeometry {
            // A round head with two pointed ears.
            val path = Path().apply { addOval(RectF(0f, 20f, 100f, 100f), Path.Direction.CW) }
            val ears = Path().apply {
                moveTo(6f, 45f); lineTo(10f, 0f); lineTo(42f, 24f); close()
                moveTo(94f, 45f); lineTo(90f, 0f); lineTo(58f, 24f); close()
            }
            path.op(ears, Path.Op.UNION)
            return ShapeGeometry(path, 100f, 100f)
        }

        private fun stamp(): ShapeGeometry {
            // A postage stamp: a rectangle with half-circle bites along its edges.
            val path = Path().apply { addRect(0f, 0f, 100f, 100f, Path.Direction.CW) }
            val bites = Path()
            val count = 10
            val step = 100f / count
            for (i in 0..count) {
                val c = i * step
                bites.addCircle(c, 0f, step / 3, Path.Direction.CW)
                bites.addCircle(c, 100f, step / 3, Path.Direction.CW)
                bites.addCircle(0f, c, step / 3, Path.Direction.CW)
                bites.addCircle(100f, c, step / 3, Path.Direction.CW)
            }
            path.op(bites, Path.Op.DIFFERENCE)
            return ShapeGeometry(path, 100f, 100f)
        }
    }
}
