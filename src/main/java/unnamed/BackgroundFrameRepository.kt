package unnamed

import android.content.SharedPreferences
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The background editor's frames (BackgroundFrameCategory, BackgroundFrame). The launch pipeline
 * drops the cached rows, so the lists are fetched again; after a Pro purchase it also drops the
 * has-more flags, so the unlocked items are fetched from the first page. The favourite frames
 * (BackgroundFavoriteFrame) are the user's own and stay.
 */
class BackgroundFrameRepository(
    private val dispatcher: CoroutineDispatcher,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
) : FrameRepository {
    private val dao by lazy { database.backgroundFilterDao }

    override suspend fun save() {
        withContext(dispatcher) {
            dao.clearFrameCategories()
            dao.clearFrames()
        }
    }

    override suspend fun saveAll() {
        withContext(dispatcher) {
            // The category flag is removed by its exact key; the per-category frame flags by prefix.
            preferences.edit().remove("has_more_background_frame_categories").apply()
            preferences.removeWithPrefix("has_more_background_frames")
            dao.clearFrameCategories()
            dao.clearFrames()
        }
    }
}
