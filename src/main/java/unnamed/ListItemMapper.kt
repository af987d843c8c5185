/*
 * Maps an index to mapper(items[index]); any index outside the list fails.
 */
package unnamed

class ListItemMapper(
  private val mapper: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  fun itemAt(index: Int): Any? = mapper(items[index])

  override fun invoke(index: Int): Any? = itemAt(index)
}
