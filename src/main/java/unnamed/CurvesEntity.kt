package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A tone curve: control points from 0 to 1 for the composite channel (0) and for red (1), green
 * (2) and blue (3). It travels in Intents and saved state, so it is Parcelable.
 */
data class CurvesEntity(
    val id: Long,
    val rgbPoints: List<Point>,
    val redPoints: List<Point>,
    val greenPoints: List<Point>,
    val bluePoints: List<Point>
) : Parcelable {

    data class Point(val x: Float, val y: Float) {
        fun withPosition(x: Float, y: Float) = Point(x, y)
    }

    fun points(channel: Int): List<Point> = when (channel) {
        0 -> rgbPoints
        1 -> redPoints
        2 -> greenPoints
        3 -> bluePoints
        else -> throw IllegalArgumentException("Unsupported channel $channel")
    }

    fun updatePoints(channel: Int, transform: (List<Point>) -> List<Point>): CurvesEntity = when (channel) {
        0 -> copy(rgbPoints = transform(rgbPoints))
        1 -> copy(redPoints = transform(redPoints))
        2 -> copy(greenPoints = transform(greenPoints))
        3 -> copy(bluePoints = transform(bluePoints))
        else -> throw IllegalArgumentException("Unsupported channel $channel")
    }

    // A curve is modified when any channel leaves the straight line from (0, 0) to (1, 1).
    fun isModified(): Boolean =
        listOf(rgbPoints, redPoints, greenPoints, bluePoints).any { it != defaultPoints() }

    fun toCurvesData() = CurvesData(id, rgbPoints.flatten(), redPoints.flatten(), greenPoints.flatten(), bluePoints.flatten())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        for (channel in listOf(rgbPoints, redPoints, greenPoints, bluePoints)) {
            parcel.writeFloatArray(channel.flatten().toFloatArray())
        }
    }

    class Factory {
        // content is a JSON object with the flat x0, y0, x1, y1, ... lists of each channel.
        fun create(id: Long, content: String): CurvesEntity {
            val json = JSONObject(content)
            return CurvesData(id, json.floats("rgb"), json.floats("red"), json.floats("green"), json.floats("blue"))
                .toCurvesState()
        }

        private fun JSONObject.floats(name: String): List<Float> {
            val array = optJSONArray(name) ?: return defaultPoints().flatten()
            return List(array.length()) { array.getDouble(it).toFloat() }
        }
    }

    companion object {
        @JvmField
        val factory = Factory()

        fun defaultPoints(): List<Point> = listOf(Point(0f, 0f), Point(1f, 1f))

        // The custom curve (id 1) with every channel straight.
        fun identity() = CurvesEntity(1, defaultPoints(), defaultPoints(), defaultPoints(), defaultPoints())

        fun createDefault() = identity()

        private fun List<Point>.flatten(): List<Float> = flatMap { listOf(it.x, it.y) }

        @JvmField
        val CREATOR: Parcelable.Creator<CurvesEntity> = object : Parcelable.Creator<CurvesEntity> {
            override fun createFromParcel(parcel: Parcel): CurvesEntity {
                val id = parcel.readLong()
                val channels = List(4) { CurvesData.toPointList(parcel.createFloatArray()!!.toList()) }
                return CurvesEntity(id, channels[0], channels[1], channels[2], channels[3])
            }

            override fun newArray(size: Int): Array<CurvesEntity?> = arrayOfNulls(size)
        }
    }
}
