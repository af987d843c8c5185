/*
 * A flow whose collection hands its source flows, an all-null array factory sized to them and the
 * color transform to combine, so key-to-color-list maps reach the collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class CombinedFlow(
    private val flows: Array<Flow<*>>,
    private val keys: List<TextColorKey>,
    private val repository: TextRepositoryImpl,
) : Flow<Map<TextColorKey, List<ColorItem>>> {
	override suspend fun collect(collector: FlowCollector<Map<TextColorKey, List<ColorItem>>>) {
	    combine(
	        collector = collector,
	        flows = flows,
	        arrayFactory = ListArrayFactory(flows),
	        transform = CombineTextColorsTransform(keys, repository),
	    )
	}
}
