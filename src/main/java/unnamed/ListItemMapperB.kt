/*
 * Maps an index to mapper(items[index]); any index outside the list fails.
 */
package unnamed

class ListItemMapperB(
  private val mapper: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  fun itemAtB(index: Int): Any? = mapper(items[index])

  override fun invoke(index: Int): Any? = itemAtB(index)
}
