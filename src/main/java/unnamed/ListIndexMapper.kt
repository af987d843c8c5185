package unnamed

/**
 * Maps a numeric index to callback applied to the list element at that index. Non-Number input or
 * an out-of-range index throws.
 */
class ListIndexMapper(
    private val callback: (Any?) -> Any?,
    private val list: List<Any?>,
) : Function1<Any?, Any?> {
    fun mapIndex(index: Int): Any? {
        return callback(list[index])
    }

    override fun invoke(value: Any?): Any? {
        return mapIndex((value as Number).toInt())
    }
}
