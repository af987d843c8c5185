package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The hair colours: clearHairColors tidies the stored rows, clearHasMoreFlag drops the paging flag
 * and the rows, so the list loads again from the server.
 */
interface HairColorRepositoryApi {
    fun observeHairColors(coroutineScope: CoroutineScope): PaginationEntity<HairColorItem>

    suspend fun loadHairColorDetail(id: Long, zipName: String): Result2<HairColorModel>

    suspend fun deleteHairColor(id: Long)

    suspend fun clearHasMoreFlag()

    suspend fun clearHairColors()
}
