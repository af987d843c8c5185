package unnamed

/**
 * The frame content; the launch pipeline runs save, and saveAll after a Pro purchase.
 */
interface FrameRepository {
    suspend fun save()

    suspend fun saveAll()
}
