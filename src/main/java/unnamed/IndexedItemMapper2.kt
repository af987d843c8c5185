/*
 * Maps an index to transform(index, items[index]); an index outside items throws.
 */
package unnamed

class IndexedItemMapper2(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = getItem(p1)

    private fun getItem(index: Int) = transform(index, items[index])
}
