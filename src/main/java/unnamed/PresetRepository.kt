package unnamed

/**
 * The curves presets: clearPresets tidies the stored presets, clearHasMorePresets drops the paging
 * flag and the rows.
 */
interface PresetRepository {
    suspend fun clearHasMorePresets()

    suspend fun clearPresets()
}
