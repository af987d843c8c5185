package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The curves presets: clearPresets tidies the stored presets, clearHasMorePresets drops the paging
 * flag and the rows.
 */
interface PresetRepository {
    suspend fun clearHasMorePresets()

    suspend fun clearPresets()

    suspend fun removePreset(id: Long)

    suspend fun clearAllPresets()

    /** Stores the curves the user changed from a preset, under the preset's id. */
    suspend fun savePreset(preset: CurvesEntity)

    fun observeHasMorePresets(scope: CoroutineScope): PaginationEntity<CurvesPresetEntity>

    suspend fun getPreset(id: Long): CurvesEntity?

    /** Unlocks the preset with this id, as a watched rewarded ad does. */
    suspend fun unlockPreset(id: Long)
}
