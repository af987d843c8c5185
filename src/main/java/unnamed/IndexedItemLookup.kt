package unnamed

/**
 * Maps a list index to the value that [accessor] produces for the item at that index.
 */
public class IndexedItemLookup<out T: Any>(
    private val accessor: (T) -> Any?,
    public val items: List<T>) : (Int) -> Any? {

    public fun itemAt(index: Int): Any? {
        // An index outside items throws. The accessor's result may be null.
        return accessor(items.get(index))
    }

    public override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
