package unnamed

private class ListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws before transform is called.
     */
    override fun invoke(index: Int) = transform(items[index])
}
