package unnamed

private class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    /**
     * Applies transform to the item at index; out-of-range indexes throw.
     */
    fun getMapped(index: Int) = transform(items[index])

    override fun invoke(index: Int) = getMapped(index)
}
