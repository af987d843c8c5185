package unnamed

import retrofit2.Response

/**
 * Captures id, page and pageSize so one fetch runs as a suspend block.
 */
internal class PageFetchLambda(
    private val repository: TextRepositoryImpl,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> Response<List<TextStyle>> {

    override suspend fun invoke(): Response<List<TextStyle>> =
        repository.service.fetchTextStyles(id, page, pageSize)
}
