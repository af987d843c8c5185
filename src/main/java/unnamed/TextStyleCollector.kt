package unnamed

import com.solvavan.riza.data.data.TextStyleData
import kotlinx.coroutines.flow.FlowCollector

private class TextStyleCollector(
    private val downstream: FlowCollector<List<TextStyleItem>>,
    private val repository: TextRepositoryImpl,
) : FlowCollector<List<TextStyleData>> {
	override suspend fun emit(value: List<TextStyleData>) {
	    // Every style gets the repository's defaultDispatcher; order and size stay as received.
	    downstream.emit(value.map { it.toTextStyle(repository.defaultDispatcher) })
	}
}
