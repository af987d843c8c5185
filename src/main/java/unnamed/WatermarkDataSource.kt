package unnamed

import com.solvavan.riza.data.data.TextWatermarkData
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the TextWatermark table as the text repository uses it.
 */
interface WatermarkDataSource {
    suspend fun deleteAll()
    suspend fun count(): Int
    suspend fun insertAll(watermarks: List<TextWatermarkData>)
    fun watermarksFlow(): Flow<List<TextWatermarkData>>
    suspend fun getWatermark(url: String): TextWatermarkData?
    suspend fun deleteWatermark(id: Long)
}
