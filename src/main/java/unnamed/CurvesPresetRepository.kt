package unnamed

import android.content.SharedPreferences
import com.solvavan.riza.data.db.RiZaDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

/**
 * The dispatcher must be a CoroutineDispatcher, because observeHasMorePresets casts it and would
 * throw otherwise.
 */
class CurvesPresetRepository(
    private val dispatcher: CoroutineContext,
    private val container: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    private val presetConfig: AppSettings,
) : PresetRepository {
    // Preset DAO, obtained from the database on first use
    val presetDaoInstance: CurvesPresetDao by lazy {
        database.curvesPresetDao()
    }

    // Remote service, created on first use
    val remoteServiceInstance: CurvesRemoteService by lazy {
        container.create(CurvesRemoteService::class.java)
    }

    // Function to clear the 'hasMorePresets' flag from SharedPreferences and the preset DAO
    override suspend fun clearHasMorePresets() {
        // Preference and DAO work both run on the injected dispatcher, never on the caller's
        // context.
        withContext(dispatcher) {
            val editor = preferences.edit()
            // This key must match the one given to preferenceState in observeHasMorePresets, or
            // the stored flag is never cleared.
            editor.remove("has_more_curves_presets")
            // apply() updates memory at once and writes to disk in the background, so the DAO call
            // below does not wait for the disk write.
            editor.apply()

            presetDaoInstance.clearHasMore()
        }
    }

    // Function to clear presets from the DAO
    override suspend fun clearPresets() {
        withContext(dispatcher) {
            presetDaoInstance.deletePresets()
        }
    }

    // Function to remove a specific preset from the DAO
    override suspend fun removePreset(id: Long) {
        withContext(dispatcher) {
            presetDaoInstance.deleteById(id)
        }
    }

    // Function to clear all presets
    override suspend fun clearAllPresets() {
        withContext(dispatcher) {
            presetDaoInstance.deleteAll()
        }
    }

    // Function to save a preset to the DAO
    override suspend fun savePreset(preset: CurvesEntity) {
        withContext(dispatcher) {
            presetDaoInstance.insertPreset(
                preset.toCurvesData(),
            )
        }
    }

    // Function to observe whether there are more presets to load
    override fun observeHasMorePresets(scope: CoroutineScope): PaginationEntity<CurvesPresetEntity> =
        PaginationStrategy.create(
            scope,
            dispatcher as CoroutineDispatcher,
            preferences,
            "has_more_curves_presets",
            cacheHasData = {
                // Default value is true if there are more than 0 presets in the database
                presetDaoInstance.getPresetCount() > 0
            },
            loadPage = {
                // Fetch remote presets and insert them into the database
                val remotePresets =
                    withRetry { remoteServiceInstance.fetchPresets() }

                // The content goes to UTF-8 bytes and back, twice, before inserting
                remotePresets.forEach { preset ->
                    preset.content =
                        preset.content
                            .toByteArray()
                            .decodeToString()
                            .toByteArray()
                            .decodeToString()
                }

                presetDaoInstance.insertPresets(
                    remotePresets,
                )
                false
            },
            sourceFlow =
                presetDaoInstance.observePresets().let { presetDataFlow ->
                    // Map presetDataFlow to presetFlow for external use
                    object : Flow<List<CurvesPresetEntity>> {
                        // Each collection maps every list the DAO emits into a new List<Preset>;
                        // with flowOn, this mapping runs on the dispatcher.
                        override suspend fun collect(collector: FlowCollector<List<CurvesPresetEntity>>) {
                            presetDataFlow.collect { presetData ->
                                collector.emit(
                                    presetData.map { presetData ->
                                        presetData.toModel(presetConfig)
                                    },
                                )
                            }
                        }
                    }
                }.flowOn(dispatcher),
        )

    /**
     * Returns null when no stored preset has this id.
     */
    override suspend fun getPreset(id: Long): CurvesEntity? =
        withContext(dispatcher) {
            presetDaoInstance.getPresetById(id)?.toCurvesState()
        }

    override suspend fun unlockPreset(id: Long) {
        withContext(dispatcher) {
            presetDaoInstance.unlock(id)
        }
    }
}
