package unnamed

/**
 * The banner content; the launch pipeline runs update, and updateAfterPro after a Pro purchase.
 */
interface BannerRepository {
    suspend fun update()

    suspend fun updateAfterPro()
}
