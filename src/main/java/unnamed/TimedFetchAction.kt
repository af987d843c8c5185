/*
 * When invoked, asks the service for one page of filters in the category with the stored id.
 */
package unnamed

class TimedFetchAction(
    private val repository: CameraFilterRepository,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return repository.service.getFilterCategoryFilters(id, page, pageSize)
    }
}
