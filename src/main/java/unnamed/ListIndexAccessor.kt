package unnamed

class ListIndexAccessor(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Always returns null, but an out-of-range index still throws.
     */
    fun accessItem(index: Int): Any? {
        // The element is only read; no value is produced for it.
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? {
        return accessItem(index)
    }
}
