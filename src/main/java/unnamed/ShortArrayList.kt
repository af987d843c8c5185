/*
 * A growable ShortArray with a separate size count. add writes at index size, and toShortArray and
 * toArray copy only the first size values, never the spare capacity.
 */
package unnamed

class ShortArrayList(
    @JvmField
    var data: ShortArray
) : GrowableBuffer<Array<Short>>() {

    @JvmField
    var size: Int = 0

    init {
        size = ShortArrays.size(data)
        ensureCapacity(10)
    }

    override fun toArray(): Array<Short> {
        return ShortArrays.box(toShortArray())
    }

    override fun ensureCapacity(i: Int) {
        if (ShortArrays.size(this.data) < i) {
            // The array grows to the larger of the request and double its current length; for
            // example, length 10 with a request of 11 becomes 20. copyOf zero-fills the new slots.
            this.data = ShortArrays.wrap(this.data.copyOf(FloatMath.max(i, ShortArrays.size(this.data) * 2)))
        }
    }

    override fun getSize(): Int {
        return this.size
    }

    fun add(element: Short) {
        ensureCapacity()
        val position = getSize()
        size = position + 1
        data[position] = element
    }

    fun toShortArray(): ShortArray {
        return ShortArrays.wrap(data.copyOf(getSize()))
    }

}
