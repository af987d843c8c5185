package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The banner content; the launch pipeline runs update, and updateAfterPro after a Pro purchase.
 */
interface BannerRepository {
    suspend fun update()

    suspend fun updateAfterPro()

    // sticker panel: the server's sticker categories and each one's stickers, page by page; the
    // search bar's hints, trending stickers and search results
    /** The categories, the first page loading at once. */
    fun paginator(scope: CoroutineScope): PaginationEntity<BackgroundStickerCategoryEntity>

    /** The listed category with this id, null while it is not listed. */
    fun categoryFlow(id: Long): Flow<BackgroundStickerCategoryEntity?>

    /** The stickers of the category with this id. */
    fun categoryPaginator(scope: CoroutineScope, categoryId: Long): PaginationEntity<BackgroundStickerEntity>

    /** Takes the lock off the category with this id (unlocked with an ad). */
    suspend fun delete(id: Long)

    /** Takes the lock off the sticker with this id (unlocked with an ad). */
    suspend fun pin(id: Long)

    /** The search bar's hints: the server's hot keywords. */
    suspend fun load(): Result2<BannerSet>

    /** The trending stickers, listed as the stickers of the category with this id. */
    fun ticker(scope: CoroutineScope, id: Long): PaginationEntity<BackgroundStickerEntity>

    /** The stickers found for this term. */
    fun search(scope: CoroutineScope, term: String): PaginationEntity<BackgroundStickerEntity>

    /** Waits delayMs, then drops the loaded hints, so the next load asks the server again. */
    suspend fun advance(delayMs: Long)
}
