/*
 * Declares suspend storage operations for camera palettes and their categories, plus flows for
 * observing them. Two default methods wrap the batch inserts. savePalettes calls recordPaletteUse
 * for each palette's filterId, in list order, before insertPaletteBatch. saveCategories calls
 * loadCategory for each categoryId before insertPalettes.
 */
package unnamed

import com.solvavan.riza.data.data.CameraIPaletteCategoryData
import com.solvavan.riza.data.data.CameraIPaletteData
import kotlinx.coroutines.flow.Flow

/**
 * Store for camera palettes and palette categories
 */
interface PaletteStore {
    // --- Palettes ---
    suspend fun savePalettes(palettes: List<CameraIPaletteData>): Any {
        // Calls run one at a time; if any throws, the batch insert is never reached.
        palettes.forEach { p -> p.filterId.also { recordPaletteUse(it) } }
        // The caller gets whatever insertPaletteBatch returns.
        return insertPaletteBatch(palettes)
    }
    
    suspend fun insertPaletteEntity(config: PaletteConfig): Any?
    
    suspend fun loadPalette(recordId: Long): Any?
    
    suspend fun deletePalette(recordId: Long): Any
    
    suspend fun loadPaletteByKey(key: String): CameraIPaletteData?
    
    fun observePalette(recordId: Long): Flow<List<CameraIPaletteData>>
    
    suspend fun loadAllPalettes(): Any?
    
    suspend fun recordPaletteUse(recordId: Long): Any
    
    suspend fun insertPaletteBatch(palettes: List<CameraIPaletteData>): Any
    
    suspend fun clearPalettes(): Any
    
    suspend fun countPalettes(): Int

    suspend fun countPalettes(categoryId: Long): Int
    
    // --- Categories ---
    suspend fun saveCategories(categories: List<CameraIPaletteCategoryData>): Any {
        // Each loadCategory result is discarded; only the call itself happens before the insert.
        categories.forEach { c -> c.categoryId.also { loadCategory(it) } }
        // An empty list skips the loop and goes straight to insertPalettes.
        return insertPalettes(categories)
    }
    
    suspend fun insertPalettes(palettes: List<CameraIPaletteCategoryData>): Any
    
    suspend fun loadCategory(recordId: Long): Any?
    
    suspend fun deleteCategory(recordId: Long): PaletteConfig?
    
    fun observeCategories(): Flow<List<CameraIPaletteCategoryData>>
    
    suspend fun loadAllCategories(): Any
    
    suspend fun clearCategories(): Any
}
