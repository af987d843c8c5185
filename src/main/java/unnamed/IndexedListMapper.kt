/*
 * Maps an index to block applied to the item at that index.
 */
package unnamed

class IndexedListMapper(
            private val block: (Any?) -> Any?,
            private val items: List<Any?>
        ) : (Int) -> Any? {
            override fun invoke(index: Int): Any? = block(items[index])
        }
