/*
 * Copies each hair color list emitted by a PaginationEntity flow into hairColor in the view
 * model's screen state, using an atomic update so concurrent writers don't overwrite other screen
 * fields.
 */
package unnamed

import com.solvavan.riza.presentation.background.FaceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class HairColorCollector(
    private val source: PaginationEntity<HairColorItem>,
    private val receiver: FaceViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.flow.collectLatest { colors ->
            receiver.mutableScreen.update { it.copy(hairColor = it.hairColor.copy(colors)) }
        }
    }
}
