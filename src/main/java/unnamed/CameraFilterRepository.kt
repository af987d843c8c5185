package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

/**
 * The camera's effects: paged listings of the filter and face sticker categories (type 1 and 2)
 * and their items, of the timestamps and watermarks and of the fill light colors; favorites; and
 * the loading of a chosen filter or overlay.
 */
interface CameraFilterRepository {
    val dispatcher: CoroutineDispatcher

    fun categories(scope: CoroutineScope, type: Int): PaginationEntity<CameraFilterCategoryEntity>

    fun filters(scope: CoroutineScope, category: CameraFilterCategoryEntity): PaginationEntity<CameraFilterEntity>

    fun timestampTexts(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun timestampImages(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun screenFlashes(scope: CoroutineScope): PaginationEntity<SliderOptionItem>

    suspend fun isFavorite(key: CameraFilterEntity.Key): Boolean

    suspend fun setFavorite(key: CameraFilterEntity.Key, favorite: Boolean)

    suspend fun loadFilter(filter: CameraFilterEntity): LoadResult<CameraFilterDetail>

    suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage>

    /** The content server's camera endpoints (the promotion pop-ups are read through it, ReleaseLambda). */
    fun getService(): CameraFilterApi

    companion object {
        /**
         * The effect of a filter package, as the collage applies it. Reading a filter package is not
         * rebuilt (see CameraFilterRepositoryImpl.loadFilter), so this fails and the collage reports
         * the error.
         */
        @Suppress("UNUSED_PARAMETER")
        fun fetchEffect(context: Context, retrofit: Retrofit, effectType: EffectType, filterId: String, password: String): FilterSource =
            throw UnsupportedOperationException("Unable to load the filter $filterId")
    }
}
