/*
 * Suspending call that fetches one page of trending search results from the repository's API and
 * turns each entry into a BackgroundItemData.
 */
package unnamed

import com.solvavan.riza.data.data.FrameTrendingSearchData

class TrendingSearchMapper(
    private val repository: BackgroundFrameRepository,
    private val `$page`: Int,
    private val `$pageSize`: Int
) : suspend () -> List<BackgroundItemData> {
    override suspend fun invoke(): List<BackgroundItemData> {
        val frameTrendingSearchData: FrameTrendingSearchData =
            this.repository.getApi().fetchFrameTrendingSearch(this.`$page`, this.`$pageSize`)
        // Every item takes the response's top-level categoryId, and an empty list gives an empty
        // result.
        return frameTrendingSearchData.list.map { item ->
            // the first constructor parameter keeps its default value
            BackgroundItemData(
                frameId = item.id,
                templateId = item.templateId,
                categoryId = frameTrendingSearchData.categoryId
            )
        }
    }
}
