package unnamed

internal class ContentFetchLambda2(
    private val repository: VideoEditorRepository,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) {
    /**
     * Like ContentFetchLambda, but calls loadCategoryItems with the same arguments.
     */
    suspend operator fun invoke() = repository.remoteApi.fetchFrames(id,page,pageSize)
}
