package unnamed

/**
 * The blend-paint colours: deleteAllColors tidies the stored rows, clearHasMoreFlag drops the paging
 * flag and the rows.
 */
interface ColorRepository {
    suspend fun clearHasMoreFlag()

    suspend fun deleteAllColors()
}
