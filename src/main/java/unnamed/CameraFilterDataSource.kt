package unnamed

/**
 * The camera filters; the launch pipeline runs sync, and syncAfterPro after a Pro purchase.
 */
interface CameraFilterDataSource {
    suspend fun sync()

    suspend fun syncAfterPro()
}
