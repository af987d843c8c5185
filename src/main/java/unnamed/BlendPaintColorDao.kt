package unnamed

import com.solvavan.riza.data.data.BlendPaintColorData
import kotlinx.coroutines.flow.Flow

/**
 * The stored blend-paint pen colours (table BlendPaintColor); paint is the group a colour belongs
 * to (1 tone, 2 color, 3 contour, 4 glow).
 */
interface BlendPaintColorDao {
    suspend fun clear()

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()

    suspend fun count(paint: Int): Int

    suspend fun insertAll(list: List<BlendPaintColorData>)

    fun observeColors(paint: Int): Flow<List<BlendPaintColorData>>

    suspend fun unlock(id: Long)
}
