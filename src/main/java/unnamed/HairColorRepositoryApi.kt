package unnamed

/**
 * The hair colours: clearHairColors tidies the stored rows, clearHasMoreFlag drops the paging flag
 * and the rows, so the list loads again from the server.
 */
interface HairColorRepositoryApi {
    suspend fun clearHasMoreFlag()

    suspend fun clearHairColors()
}
