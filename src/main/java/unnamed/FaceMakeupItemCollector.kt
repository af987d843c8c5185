/*
 * Stores each category list emitted by a PaginationEntity flow in the faceMakeup state. When no
 * category is selected yet, it then picks one, preferring the view model's pendingCategoryId.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FaceMakeupItemCollector(
    private val source: PaginationEntity<MakeupCategory>,
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.flow.collectLatest { categories ->
            receiver.mutableScreen.update { it.copy(faceMakeup = it.faceMakeup.copy(categories)) }
            // Once categories arrive and none is selected, select the pending one or else the first
            if (receiver.mutableScreen.value.faceMakeup.selectedCategoryId == null && categories.isNotEmpty()) {
                // With ids [5, 8, 9], a pending id of 8 selects 8, while a pending id of 3 or null
                // selects 5.
                val category = categories.firstOrNull { it.id == receiver.pendingCategoryId } ?: categories.first()
                // The pending id is cleared before the click, so any later emission that reaches
                // this branch falls back to the first category.
                receiver.pendingCategoryId = null
                receiver.onFaceMakeupCategoryClick(category.id)
            }
        }
    }
}
