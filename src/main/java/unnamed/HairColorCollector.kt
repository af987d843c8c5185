package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class HairColorCollector(
    private val source: EntityListSource<HairColorEntity>,
    private val receiver: FaceAdjustment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emission replaces the hair color list; update may rerun its lambda under
        // contention.
        source.observe().collectLatest { colors ->
            receiver.mutableScreen.update { it.copy(hairColor = it.hairColor.copy(colors)) }
        }
    }
}
