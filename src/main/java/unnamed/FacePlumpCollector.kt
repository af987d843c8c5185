/*
 * Copies each FacePlumpEntity list emitted by a PaginationEntity flow into facePlump in the view
 * model's screen state, using an atomic update that keeps the other fields.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FacePlumpCollector(
    private val source: PaginationEntity<FacePlumpEntity>,
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.flow.collectLatest { items ->
            receiver.mutableScreen.update { it.copy(facePlump = it.facePlump.copy(items)) }
        }
    }
}
