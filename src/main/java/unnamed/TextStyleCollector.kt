/*
 * Maps each emitted style-data list to TextStyleEntity items with the repository's mapper and
 * emits the resulting list downstream.
 */
package unnamed

import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.FlowCollector

class TextStyleCollector(
    private val downstream: FlowCollector<List<TextStyleEntity>>,
    private val repository: TextRepositoryImpl,
) : FlowCollector<List<TextStyleData>> {
	override suspend fun emit(value: List<TextStyleData>) {
	    downstream.emit(value.map { it.toTextStyle(repository.mapper) })
	}
}
