/*
 * Wraps a flow of category data lists so that, once collected, each list it emits reaches the
 * collector converted through toCategory.
 */
package unnamed

import com.solvavan.riza.data.data.CameraFilterCategoryData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CategoryMapCollector(val upstream: Flow<List<CameraFilterCategoryData>>) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        val source = upstream
        val emitter = CategoryMappedEmitter(collector)
        // Upstream is collected only when this flow itself is collected.
        source.collect(emitter)
    }
}
