package unnamed

internal class FaceEffectCategoryFetchLambda(
    private val repository: VideoEditorRepository,
    private val start: Int,
    private val count: Int
) {
    /**
     * Like FrameCategoryFetchLambda, but loads the face effect categories through remoteApi.
     */
    suspend operator fun invoke() = repository.remoteApi.fetchFaceEffectCategories(start,count)
}
