package unnamed

/**
 * The column form of a curve channel in table Curves: the flat x0, y0, x1, y1, ... list of its
 * points as text, comma-separated.
 */
object CurvePointsConverter {
    @JvmStatic
    fun pointsToString(points: List<Float>): String = points.joinToString(",")

    @JvmStatic
    fun stringToPoints(text: String): List<Float> =
        if (text.isEmpty()) emptyList() else text.split(",").map { it.toFloat() }
}
