package unnamed

import androidx.room.RoomDatabase
import com.solvavan.riza.data.data.TextWatermarkData

/**
 * Room DAO of the TextWatermark table as the watermark screen pages it in; its users also read
 * the database it runs on ([db]) to watch the table.
 */
abstract class TextWatermarkDao(@JvmField val db: RoomDatabase) {
    abstract suspend fun countWatermarks(): Long
    abstract suspend fun insertWatermarks(watermarks: List<TextWatermarkData>)
}
