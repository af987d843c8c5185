package unnamed

class RemoteFetchLambda(
    private val repository: VideoEditorRepository,
    private val categoryId: Long,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun invoke(): Any? {
        // Every invoke calls fetchAdjustments again; this class caches nothing.
        return repository.remoteApi.fetchAdjustments(categoryId, page, pageSize)
    }
}
