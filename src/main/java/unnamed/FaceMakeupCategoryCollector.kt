/*
 * Copies each FaceMakeupEntity list emitted by a PaginationEntity flow into faceMakeup.items of
 * the view model's screen state.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FaceMakeupCategoryCollector(
    private val source: PaginationEntity<FaceMakeupEntity>,
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // update reapplies the copy if another writer changes the state in the meantime, so fields
        // set elsewhere are not lost.
        source.flow.collectLatest { items ->
            receiver.mutableScreen.update { it.copy(faceMakeup = it.faceMakeup.copy(items = items)) }
        }
    }
}
