/*
 * Collects the paginated color flow and writes each emitted list into the receiver's screen state
 * through an atomic update, replacing faceColor with a copy that holds the new colors.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FaceColorCollector(
    private val source: PaginationEntity<FaceColorEntity>,
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.flow.collectLatest { colors ->
            receiver.mutableScreen.update { it.copy(faceColor = it.faceColor.copy(colors)) }
        }
    }
}
