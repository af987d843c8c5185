package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The blend-paint colours: deleteAllColors tidies the stored rows, clearHasMoreFlag drops the paging
 * flag and the rows.
 */
interface ColorRepository {
    suspend fun clearHasMoreFlag()

    suspend fun deleteAllColors()

    suspend fun deleteColorById(id: Long)

    /**
     * The colours of one paint group (page: 1 tone, 2 color, 3 contour, 4 glow), fetched from the
     * server while the table holds none of them.
     */
    fun getColorsPage(scope: CoroutineScope, page: Int): PaginationEntity<BlendPaintColorEntity>

    suspend fun refreshPagingState() {
    }

    /** Unlocks the colour with this id, as a watched rewarded ad does. */
    suspend fun unlockColor(id: Long)
}
