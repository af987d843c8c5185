/*
 * When invoked, runs the service's face sticker search with the stored keyword, page and page
 * size.
 */
package unnamed

class FilterFetchAction(
    private val repository: CameraFilterRepository,
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return repository.service.searchFaceStickers(keyword, page, pageSize)
    }
}
