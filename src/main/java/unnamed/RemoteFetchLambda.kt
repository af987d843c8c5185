/*
 * Holds a category id and page parameters so a later invoke call fetches that page of face effects
 * from the repository's remote API.
 */
package unnamed

import com.solvavan.riza.data.data.VideoEditorFaceEffectData
import retrofit2.Response

internal class RemoteFetchLambda(
    private val repository: VideoEditorRepository,
    private val categoryId: Long,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun invoke(): Response<List<VideoEditorFaceEffectData>> {
        return repository.remoteApi.fetchFaceEffects(categoryId, page, pageSize)
    }
}
