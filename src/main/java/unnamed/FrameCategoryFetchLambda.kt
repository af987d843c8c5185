/*
 * Fetches frame categories from the repository's remoteApi, passing the stored start and count.
 */
package unnamed

internal class FrameCategoryFetchLambda(
    private val repository: VideoEditorRepository,
    private val start: Int,
    private val count: Int
) {
    suspend operator fun invoke() = repository.remoteApi.fetchFrameCategories(start,count)
}
