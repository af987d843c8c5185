package unnamed

/**
 * Turns a Number argument into an Int index and returns callback of that list element. A bad cast
 * or a bad index throws.
 */
class ListIndexMapperC(
    private val callback: (Any?) -> Any?,
    private val list: List<Any?>,
) : Function1<Any?, Any?> {
    fun mapIndex(index: Int): Any? {
        return callback(list[index])
    }

    override fun invoke(p1: Any?): Any? {
        return mapIndex((p1 as Number).toInt())
    }
}
