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
interface CameraFilterRepository : CameraFilterDataSource {
    /** A timestamp style as the stored rows' mappers name it (TimestampMapFlow). */
    typealias Timestamp = TimestampOptions

    /** A filter as the stored rows' mappers name it (FilterFlow). */
    typealias Filter = FilterSource

    val dispatcher: CoroutineDispatcher

    fun categories(scope: CoroutineScope, type: Int): PaginationEntity<CameraFilterCategoryEntity>

    fun filters(scope: CoroutineScope, category: CameraFilterCategoryEntity): PaginationEntity<CameraFilterEntity>

    fun timestampTexts(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun timestampImages(scope: CoroutineScope): PaginationEntity<OverlayItem>

    fun screenFlashes(scope: CoroutineScope): PaginationEntity<SliderOptionItem>

    /** The face-sticker search's placeholder and trending words (CameraFilterApi.getHotKeywords). */
    suspend fun hotKeywords(): FilterCategory

    suspend fun isFavorite(key: CameraFilterEntity.Key): Boolean

    suspend fun setFavorite(key: CameraFilterEntity.Key, favorite: Boolean)

    suspend fun loadFilter(filter: CameraFilterEntity): LoadResult<CameraFilterDetail>

    suspend fun loadOverlay(item: OverlayItem): LoadResult<OverlayImage>

    /** The content server's camera endpoints (the promotion pop-ups are read through it, ReleaseLambda). */
    fun getService(): CameraFilterApi

    /** The stored camera lists (the stamps' rows with their password fields). */
    fun requireDao(): CameraEffectRepository

    fun getContext(): Context

    fun getSettings(): AppSettings

    /** The client the materials' archives are downloaded with (ZipFileCache.loadZipFile). */
    fun getLocator(): Retrofit

    companion object {
        /**
         * The effect of the filter package at url, opened with password, as the collage applies
         * it: read as the camera's filters are (FilterLoader); a failure is thrown.
         */
        suspend fun fetchEffect(context: Context, retrofit: Retrofit, effectType: EffectType, url: String, password: String): CameraFilterDetail =
            when (val result = FilterLoader.load(context, retrofit, CameraFilterEntity.Key(-1L, 1, -1L), url, password)) {
                is LoadResult.Success -> result.data
                is LoadResult.Failure -> throw result.error
            }
    }
}
