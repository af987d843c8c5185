package unnamed

class ListItemMapper(private val transform: (ProductKey) -> Any?, private val items: List<ProductKey>): (Int) -> Any? {
    /**
     * Index must be within items, and transform runs again on every call.
     */
    fun getItem(index: Int) = transform(items[index])

    override fun invoke(index: Int) = getItem(index)
}
