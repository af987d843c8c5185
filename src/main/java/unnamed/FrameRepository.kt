package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The frame content; the launch pipeline runs save, and saveAll after a Pro purchase.
 */
interface FrameRepository {
    suspend fun save()

    suspend fun saveAll()

    // frame panel: the server's frame categories and their frames, page by page, the favourite
    // frames, the frame applied last, and a frame's package
    /** The categories, the first page loading at once. */
    fun createDispatcher(scope: CoroutineScope, type: Int): PaginationEntity<FrameCategory>

    /** The frame applied last, null before any. */
    fun observeItems(): Flow<FavoriteFrameState?>

    /** The listed category with this id, null while it is not listed. */
    fun observeCategory(type: Int, id: Long): Flow<FrameCategory?>

    /** The favourite frames. */
    fun allMedia(scope: CoroutineScope): PaginationEntity<FavoriteFrameState>

    /** The frames of the category with this id. */
    fun mediaForCategory(scope: CoroutineScope, id: Long): PaginationEntity<FavoriteFrameState>

    /** The frame's content, read from its downloaded package. */
    suspend fun load(item: FavoriteFrameState): LoadResult<AbstractParcelableRecord?>

    suspend fun updateFavorite(item: FavoriteFrameState, favorite: Boolean)

    /** Takes the lock off the frame with this id (unlocked with an ad). */
    suspend fun seek(id: Long)

    // frame search
    /** The frames whose search words hold the keyword, listed under no category. */
    fun searchFrames(scope: CoroutineScope, keyword: String): PaginationEntity<FavoriteFrameState>

    /** The server's hot keywords of the frame search, in one page; none when they don't load. */
    fun hotKeywords(): PaginationEntity<TrendingKeyword>
}
