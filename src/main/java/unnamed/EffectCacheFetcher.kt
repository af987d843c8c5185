/*
 * Resolves a BrushEntity to a BrushStyleDetailEntity. It first checks a two-entry LRU cache, then
 * answers a few fixed id and category combinations locally, and otherwise asks the remote data
 * source. Only successful remote results are cached. Locally built results and failures are not
 * cached, so a failed fetch is retried on the next call.
 */
package unnamed

import androidx.collection.LruCache
import kotlin.coroutines.CoroutineContext

/**
 * Loads effect data, keeping recent results in a small in-memory cache.
 */
class EffectCacheFetcher(
    processContext: CoroutineContext,
    private val repository: RemoteDataSource
) : AbstractSuspendProcessor<BrushEntity, Result2<BrushStyleDetailEntity>>(processContext) {

    /**
     * Keys compare on all four fields, so the same id with a different type, category or
     * downloadUrl gets its own cache entry.
     */
    private data class CacheKey(
        val id: Long,
        val type: Int,
        val category: Int,
        val downloadUrl: String
    )

    // Simple memory cache
    private val cache = LruCache<CacheKey, BrushStyleDetailEntity>(2)

    override suspend fun process(input: BrushEntity): Result2<BrushStyleDetailEntity> {
        return getEffect(input)
    }

    private suspend fun getEffect(params: BrushEntity?): Result2<BrushStyleDetailEntity> {
        // A null argument throws IllegalArgumentException; process always passes a non-null
        // entity.
        requireNotNull(params)
        // Built-in categories/IDs are answered locally without asking the repository
        val category = params.category
        val id = params.id
        val cacheKey = CacheKey(
            id = id,
            type = params.type,
            category = category,
            downloadUrl = params.downloadUrl
        )

        cache.get(cacheKey)?.let {
            return Result2.Success(it)
        }

        // Check against hardcoded category IDs
        if ((category == 3 || category == 4)) {
            // Ids 0 through 6 in category 3 or 4 get an entity with boundaryDetectionScale 4.0 and
            // keep their category; for example, id 3 in category 4 stops here.
            if (id == 0L || id == 1L || id == 2L || id == 3L || id == 4L || id == 5L || id == 6L) {
                return Result2.Success(BrushStyleDetailEntity(
                    id = id,
                    type = -25,
                    category = category,
                    bitmaps = emptyList(),
                    boundaryDetectionScale = 4.0f,
                ))
            }
        }

        // Other built-in IDs are resolved locally as well
        if (id in 1..5 || id == 49L || id == 63L) {
            // Ids 1 to 5, 49 and 63 in any other category end here and all come back as category
            // 0; for example, id 3 in category 1.
            return Result2.Success(BrushStyleDetailEntity(
                id = id,
                type = -25,
                category = 0,
                bitmaps  = emptyList(),
            ))
        }

        // This range holds the six ids from Long.MIN_VALUE + 1 to Long.MIN_VALUE + 6, each
        // returned as category 2.
        if (id in -9223372036854775807L..-9223372036854775802L) {
            return Result2.Success(BrushStyleDetailEntity(
                id = id,
                type = -25,
                category = 2,
                bitmaps  = emptyList(),
            ))
        }

        // Fetch from repository and cache
        val result = repository.fetchWithParams(params)
        if (result is Result2.Success) {
            cache.put(cacheKey, result.data)
        }
        return result
    }
}
