package unnamed

private class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws before transform runs.
        return transform(items[index])
    }
}
