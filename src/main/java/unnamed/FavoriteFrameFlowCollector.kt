/*
 * Turns each incoming favorite-frame value into a FavoriteFrameState and passes it downstream. It
 * emits null when the input is null or its mapped state is null. A non-null state gets a category
 * id and an enabled flag from the repository's DAO, so each emission suspends on those calls.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFavoriteFrameData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class FavoriteFrameFlowCollector(
    private val `$collector`: FlowCollector<FavoriteFrameState?>,
    private val repository: BackgroundFrameRepository
) : FlowCollector<BackgroundFavoriteFrameData?> {
    override suspend fun emit(backgroundFavoriteFrameData: BackgroundFavoriteFrameData?) {
        val state = backgroundFavoriteFrameData?.let {
            Values.mapValue(
                it,
                this.repository.getBitmapCache()
            ) as FavoriteFrameState?
        }
        val favoriteFrameState = if (backgroundFavoriteFrameData == null || state == null) {
            null
        } else {
            val first = repository.getDao()
                .filterCategoryFlowByIndex(0).first()
            // Stays -1 when the category flow's first emission is null or an empty list.
            var categoryId = -1L
            val firstCategory = first?.firstOrNull()
            if (firstCategory != null) {
                categoryId = firstCategory.categoryId
            }
            state.copy(
                categoryId = categoryId,
                isEnabled = repository.getDao()
                    .deleteFilterCategory(backgroundFavoriteFrameData.templateId) != null
            )
        }
        `$collector`.emit(favoriteFrameState)
    }
}
