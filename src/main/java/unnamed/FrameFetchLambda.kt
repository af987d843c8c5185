package unnamed

internal class FrameFetchLambda(
    private val repository: VideoEditorRepository,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) {
    /**
     * Like StickerFetchLambda, but fetches the category's frames with the same arguments.
     */
    suspend operator fun invoke() = repository.remoteApi.fetchFrames(id,page,pageSize)
}
