package unnamed

internal class FaceEffectFetchLambda2(
    private val repository: VideoEditorRepository,
    private val start: Int,
    private val count: Int
) {
    /**
     * Like the face effect fetch, but loads categories through remoteApi.
     */
    suspend operator fun invoke() = repository.remoteApi.fetchFaceEffectCategories(start,count)
}
