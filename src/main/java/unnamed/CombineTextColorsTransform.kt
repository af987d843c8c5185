/*
 * Builds a TextColorKey map from an array of color-data lists, pairing slot i with keys[i], and
 * emits it.
 */
package unnamed

import com.solvavan.riza.data.data.TextColorData
import kotlinx.coroutines.flow.FlowCollector

private class CombineTextColorsTransform(
    private val keys: List<TextColorKey>,
    private val repository: TextRepositoryImpl,
) : suspend FlowCollector<Map<TextColorKey, List<ColorItem>>>.(Array<List<TextColorData>?>) -> Unit {
	override suspend operator fun invoke(
	    collector: FlowCollector<Map<TextColorKey, List<ColorItem>>>,
	    values: Array<List<TextColorData>?>,
	) {
	    val map = buildMap {
	        for (i in values.indices) {
	            val key = keys[i]
	            // A null slot makes !! throw; e.g. values [[c1], [c2, c3]] give keys[0] one item
	            // and keys[1] two.
	            put(key, values[i]!!.map { it.toColorItem(repository.defaultDispatcher) })
	        }
	    }
	    collector.emit(map)
	}
}
