/*
 * Declares a suspending contract for loading, observing, searching, applying and saving hair color
 * entries, and exposes the list as a Flow for observers.
 */
package unnamed

import com.solvavan.riza.data.data.HairColorData
import kotlinx.coroutines.flow.Flow

interface HairColorProcessor {
    fun observeColors(): Flow<List<HairColorData>>
    suspend fun refresh()
    suspend fun clear(): Int
    suspend fun getColorById(id: Long)
    suspend fun searchByName(query: String): HairColorData?
    suspend fun applyColor(colorId: Long): Boolean
    suspend fun saveAll(colors: List<HairColorData>)

    /**
     * Applies each color in list order by its hairdyeId, ignoring the Boolean results, then saves
     * the whole list in one call.
     */
    suspend fun processAll(colors: List<HairColorData>) {
        colors.forEach { color ->
            applyColor(color.hairdyeId)
        }
        saveAll(colors)
    }

    suspend fun loadAll()
}
