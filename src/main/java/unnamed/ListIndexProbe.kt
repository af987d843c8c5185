/*
 * Reads items[index], throwing if out of range, then returns null.
 */
package unnamed

class ListIndexProbe(private val items: List<Unit>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        getItem(p1)
        return null
    }

    private fun getItem(index: Int) = items[index]
}
