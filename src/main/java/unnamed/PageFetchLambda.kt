package unnamed

/**
 * Captures id, page and pageSize so one fetch runs as a suspend block.
 */
internal class PageFetchLambda(
    private val repository: TextRepositoryImpl,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> ApiResponse<List<TextStyle>> {

    override suspend fun invoke(): ApiResponse<List<TextStyle>> =
        repository.service.fetchTextStyles(id, page, pageSize)
}
