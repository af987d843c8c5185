package unnamed

private class ListItemAccessor(
    private val items: List<*>,
) : (Int) -> Any? {
    // Reads the item at the index but yields no content type.
    fun getItem(index: Int): Any? {
        // An index outside the list still throws IndexOutOfBoundsException.
        items[index]
        return null
    }

    override fun invoke(index: Int) = getItem(index)
}
