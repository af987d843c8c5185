/*
 * Declares suspend operations for storing, updating and observing BrushData records by id.
 */
package unnamed

import com.solvavan.riza.data.data.BrushData
import kotlinx.coroutines.flow.Flow

interface BrushDataStore {
    suspend fun getItem(id: Long): Int
    fun observeItem(id: Int): Flow<List<BrushData>>
    suspend fun updateItem(value: Int, id: Long): BrushData?
    suspend fun saveItem(value: Int, id: Long)
    suspend fun removeById(id: Int)
    suspend fun clear()
    suspend fun markUsed(brushId: Long)
    suspend fun saveAll(items: List<BrushData>)
    /**
     * Each item's state is first saved under its brushId through saveItem, and then the whole list
     * goes to saveAll.
     */
    suspend fun saveBrushes(items: List<BrushData>) {
        items.forEach { item -> saveItem(item.state, item.brushId) }
        saveAll(items)
    }
}
