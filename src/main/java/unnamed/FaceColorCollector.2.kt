package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

class FaceColorCollector(
    private val source: EntityListSource<FaceColorEntity>,
    private val receiver: FaceAdjustment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emission replaces the color list; a newer emission cancels an unfinished block.
        source.observe().collectLatest { colors ->
            receiver.mutableScreen.update { it.copy(faceColor = it.faceColor.copy(colors)) }
        }
    }
}
