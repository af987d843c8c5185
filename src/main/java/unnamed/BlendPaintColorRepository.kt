/*
 * Serves blend paint colors from a local database and fills it from a remote API through a shared
 * pagination strategy. getColorsPage gives PaginationStrategy three things: a cache check, a
 * loader that downloads four color groups and stores them tagged 1 to 4, and a source flow that
 * maps stored rows into entities using blendPaintConfig. The preference key
 * has_more_blend_paint_colors is shared by the strategy and clearHasMoreFlag, which removes it
 * along with the cached rows. Every DAO call here runs on the injected dispatcher.
 */
package unnamed

import android.content.SharedPreferences
import androidx.core.content.edit
import com.solvavan.riza.data.data.BlendPaintColorData
import com.solvavan.riza.data.db.RiZaDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import retrofit2.Retrofit

class BlendPaintColorRepository(
    private val dispatcher: CoroutineDispatcher,
    private val injector: Retrofit,
    private val preferences: SharedPreferences,
    database: RiZaDatabase,
    private val blendPaintConfig: AppSettings,
) : ColorRepository {
    /**
     * Built on first use, so the DAO is not requested from the database until a method needs it.
     */
    private val blendPaintDao by lazy {
        database.blendPaintColorDao()
    }

    private val remoteApi by lazy {
        injector.create(BlendPaintRemoteApi::class.java)
    }

    /**
     * Removes the stored flag and the cached rows together, so the next page request finds no rows
     * for its page and no saved flag.
     */
    override suspend fun clearHasMoreFlag() {
        withContext(dispatcher) {
            preferences.edit {
                remove("has_more_blend_paint_colors")
            }
            blendPaintDao.clear()
        }
    }

    override suspend fun deleteColorById(id: Long) {
        withContext(dispatcher) {
            blendPaintDao.deleteById(id)
        }
    }

    override suspend fun deleteAllColors() {
        withContext(dispatcher) {
            blendPaintDao.deleteAll()
        }
    }

    override fun getColorsPage(
        scope: CoroutineScope,
        page: Int,
    ): PaginationEntity<BlendPaintColorEntity> {
        // The page number reaches only the local count and the observed query; cacheHasData is
        // true when at least one row is stored for that page.
        return PaginationStrategy.create(
            scope = scope,
            dispatcher = dispatcher,
            preferences = preferences,
            hasMoreKey = "has_more_blend_paint_colors",
            cacheHasData = {
                blendPaintDao.count(page) > 0
            },
            loadPage = {
                val response = withRetry {
                    // The remote call takes no page argument, so each load downloads all four
                    // groups whatever page was asked for; withRetry wraps only this call.
                    remoteApi.getBlendPaintColors()
                }
                // Each group is tagged with its own state before it is stored.
                response.tone.forEach {
                    it.state = 1
                }
                blendPaintDao.insertAll(response.tone)
                response.color.forEach {
                    it.state = 2
                }
                blendPaintDao.insertAll(response.color)
                response.contour.forEach {
                    it.state = 3
                }
                blendPaintDao.insertAll(response.contour)
                response.glow.forEach {
                    // After the glow group, tagged 4, is stored, the loader ends with false on
                    // every run, whatever the response held.
                    it.state = 4
                }
                blendPaintDao.insertAll(response.glow)
                false
            },
            sourceFlow = BlendPaintColorFlow(
                blendPaintDao.observeColors(page),
                this
            ).flowOn(dispatcher),
        )
    }

    /**
     * Adds nothing to the ColorRepository default it calls.
     */
    override suspend fun refreshPagingState() {
        super.refreshPagingState()
    }

    /**
     * Maps each list the DAO flow emits into entities through toColorItem with the repository's
     * blendPaintConfig; flowOn in getColorsPage moves both the DAO query and this mapping onto the
     * dispatcher.
     */
    private class BlendPaintColorFlow(
        private val flow: Flow<List<BlendPaintColorData>>,
        private val repository: BlendPaintColorRepository
    ) : Flow<List<BlendPaintColorEntity>> {
        override suspend fun collect(collector: FlowCollector<List<BlendPaintColorEntity>>) {
            flow.collect(
                BlendPaintColorRepository.BlendPaintColorFlow.BlendPaintColorCollector(
                    collector,
                    repository
                )
            )
        }

        private class BlendPaintColorCollector(
            private val downstream: FlowCollector<List<BlendPaintColorEntity>>,
            private val repository: BlendPaintColorRepository
        ) : FlowCollector<List<BlendPaintColorData>> {
            override suspend fun emit(value: List<BlendPaintColorData>) {
                downstream.emit(value.map {
                    it.toColorItem(repository.blendPaintConfig)
                })
            }

        }
    }

    override suspend fun unlockColor(id: Long) {
        withContext(dispatcher) {
            blendPaintDao.unlock(id)
        }
    }
}
