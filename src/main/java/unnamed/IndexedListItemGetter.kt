/*
 * Returns the list element at the given index, passed through transformer.
 */
package unnamed

class IndexedListItemGetter(val transformer: (Any?) -> Any?, val list: List<Any?>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    val item = list[index]
    return transformer(item)
  }
}
