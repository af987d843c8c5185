package unnamed

class ListIndexAccessor(private val items: List<Unit>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        // Result is discarded; only an out-of-range index has an effect, by throwing.
        getItem(p1)
        return null
    }

    private fun getItem(index: Int) = items[index]
}
