package unnamed

// Content type lookup: reads the item at the index, every item has the null type.
class NullListAccessor2(private val list: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The read is kept so an out-of-range index still throws.
        list[index]
        return null
    }
}
