package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The camera-I palettes (CameraIPaletteRepositoryImpl): their categories and items, paged from the
 * server into the database, the palette archives and the adjustment stored for each palette.
 */
interface EventDao {

    /** Clears the paging flags and the stored categories and palettes. */
    suspend fun getAll()

    /** Clears the stored adjustments. */
    suspend fun getCount()

    suspend fun getById(id: Long)

    suspend fun deleteAll()

    /** Loads palette x of category y from its archive w. */
    suspend fun getRange(x: Long, y: Long, w: String): Outcome<FilterInfo>

    /** Stores the adjustment of palette d. */
    suspend fun updateStatus(d: Long, e: ListItemCallback)

    /** The palettes of a category, paged. */
    fun loadWindow(scope: CoroutineScope, categoryId: Long): PaginationEntity<CameraPaletteEntity>

    /** The palette categories, paged. */
    fun loadLatest(scope: CoroutineScope): PaginationEntity<ListEntry>

    /** The adjustment stored for palette id, null if none. */
    suspend fun delete(id: Long): ListItemCallback?
}
