/*
 * Binds a fixed index to an Int callback so it can be used where a no-argument function is
 * expected.
 */
package unnamed

internal class IndexedCallback(
    private val callback: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    fun invokeWithIndex() = callback(index)

    override fun invoke() {
        invokeWithIndex()
    }
}
