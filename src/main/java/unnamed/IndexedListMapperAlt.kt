/*
 * Applies block to the item at the given index; an out-of-range index throws.
 */
package unnamed

class IndexedListMapperAlt(
            private val block: (Any?) -> Any?,
            private val items: List<Any?>
        ) : (Int) -> Any? {
            override fun invoke(index: Int): Any? = block(items[index])
        }
