package unnamed

class IndexedMapper(
    private val transform: (Any) -> Any,
    private val items: List<Any>,
) : (Any?) -> Any {

    /**
     * Fractional numbers truncate, so 2.7 reads index 2. A non-Number argument fails the cast.
     */
    override fun invoke(index: Any?): Any = mapIndex((index as Number).toInt())

    fun mapIndex(index: Int): Any = transform(items[index])
}
