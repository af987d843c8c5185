package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The camera filters; the launch pipeline runs sync, and syncAfterPro after a Pro purchase. The
 * beauty's skin colours (FaceColorPresenter) are listed, unlocked and read from here too.
 */
interface CameraFilterDataSource {
    suspend fun sync()

    suspend fun syncAfterPro()

    /** The camera's skin colours (skincolor/shooting/material). */
    fun createPagination(scope: CoroutineScope): PaginationEntity<FaceColorEntity>

    /** A locked skin colour, once unlocked, stays so. */
    suspend fun unlockColor(id: Long)

    /** The skin colour's archive (its url) read into its look-up tables. */
    suspend fun loadFaceFilter(assetPath: String): Result2<CameraFilterDetail.Effect2.Portrait>
}
