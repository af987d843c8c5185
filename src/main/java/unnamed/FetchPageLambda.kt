package unnamed

import com.solvavan.riza.data.data.TextWatermarkData

/**
 * Page numbers start at 1 when computed by PagedWatermarkLoader.
 */
class FetchPageLambda(
    private val repository: TextRepositoryImpl,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> ApiResponse<List<TextWatermarkData>> {

    override suspend fun invoke(): ApiResponse<List<TextWatermarkData>> =
        repository.service.fetchWatermarkPage(page, pageSize)
}
