/*
 * Turns a list into an index function that returns the transformed element at that index.
 */
package unnamed

class IndexedListMapperBeta(val transform: Any?.() -> Any?, val items: List<Any?>) : (Int) -> Any? {
    fun mapItemAt(index: Int): Any? = items[index].transform()
    override fun invoke(value: Int) = mapItemAt(value)
}
