/*
 * Adapts a flow of favorite-frame data into a flow of FavoriteFrameState by sending every upstream
 * value through a FavoriteFrameFlowCollector tied to the downstream collector.
 */
package unnamed

import com.solvavan.riza.data.data.BackgroundFavoriteFrameData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteFrameFlow(
    private val `$receiver`: Flow<BackgroundFavoriteFrameData?>,
    private val repository: BackgroundFrameRepository
) : Flow<FavoriteFrameState?> {
    override suspend fun collect(collector: FlowCollector<FavoriteFrameState?>) {
        this.`$receiver`.collect(FavoriteFrameFlowCollector(collector, this.repository))
    }
}
