/*
 * Suspendable block that asks the repository's service for one watermark page at the given page
 * and size, for use with callApi.
 */
package unnamed

import com.solvavan.riza.data.data.TextWatermarkData
import retrofit2.Response

class FetchPageLambda(
    private val repository: TextRepositoryImpl,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> Response<List<TextWatermarkData>> {

    override suspend fun invoke(): Response<List<TextWatermarkData>> =
        repository.service.fetchWatermarkPage(page, pageSize)
}
