package unnamed

import com.solvavan.riza.data.data.CurvesPresetData
import kotlinx.coroutines.flow.Flow

/**
 * The curves presets of the server (table CurvesPreset) and the curves the user changed from them
 * (table Curves, keyed by the preset's id).
 */
interface CurvesPresetDao {
    suspend fun clearHasMore()

    suspend fun deletePresets()

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()

    suspend fun insertPreset(curves: CurvesData)

    suspend fun getPresetCount(): Int

    suspend fun insertPresets(list: List<CurvesPresetData>)

    fun observePresets(): Flow<List<CurvesPresetData>>

    suspend fun getPresetById(id: Long): CurvesData?

    suspend fun unlock(id: Long)
}
