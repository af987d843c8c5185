/*
 * Fetches stickers from the repository's remoteApi for the stored id, page and pageSize when
 * invoked.
 */
package unnamed

internal class StickerFetchLambda(
    private val repository: VideoEditorRepository,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) {
    suspend operator fun invoke() = repository.remoteApi.fetchStickers(id,page,pageSize)
}
