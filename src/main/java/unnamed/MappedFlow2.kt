/*
 * Cold flow of style lists: each collect subscribes to the entity source anew, mapping its lists
 * through a ListMappingCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow2(
    private val source: Flow<List<TextStyleEntity>>,
    private val repository: TextRepositoryImpl,
) : Flow<List<TextStyle>> {

    override suspend fun collect(collector: FlowCollector<List<TextStyle>>) {
        source.collect(ListMappingCollector(collector, repository))
    }
}
