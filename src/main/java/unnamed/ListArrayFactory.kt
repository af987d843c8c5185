/*
 * Each call returns a new all-null array with one slot per flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

private class ListArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<List<*>?> {
	override fun invoke(): Array<List<*>?> = arrayOfNulls(flows.size)
}
