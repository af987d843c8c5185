/*
 * Cold flow of style-entity lists: each collect subscribes to the style-data flow through a
 * TextStyleCollector built with the repository.
 */
package unnamed

import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WrappedFlowCollector(
    private val flow: Flow<List<TextStyleData>>,
    private val repository: TextRepositoryImpl
) : Flow<List<TextStyleEntity>> {

    override suspend fun collect(collector: FlowCollector<List<TextStyleEntity>>) {
        flow.collect(TextStyleCollector(collector, repository))
    }
}
