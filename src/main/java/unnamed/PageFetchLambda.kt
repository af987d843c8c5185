/*
 * Suspendable block that fetches one page of text style data for the given id from the
 * repository's service.
 */
package unnamed

import com.solvavan.riza.data.data.TextStyleData

internal class PageFetchLambda(
    private val repository: TextRepositoryImpl,
    private val id: Long,
    private val page: Int,
    private val pageSize: Int
) : suspend () -> List<TextStyleData> {

    override suspend fun invoke(): List<TextStyleData> =
        repository.service.getTextStyles(id, page, pageSize)
}
