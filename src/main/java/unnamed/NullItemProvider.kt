/*
 * Reads items[index], which throws when out of range, yet always yields null.
 */
package unnamed

class NullItemProvider(val items: List<Any?>) : (Int) -> Any? {
    fun fetchItemAt(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(value: Int) = fetchItemAt(value)
}
