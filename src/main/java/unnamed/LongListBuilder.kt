/*
 * Collects ULong values in an array that grows to the larger of the requested capacity and double
 * its size, and copies out only the filled part.
 */
package unnamed

internal class LongListBuilder(var data: ULongArray): GrowableBuffer() {
    /**
     * The given elements count as used.
     */
    private var size = data.size.also { ensureCapacity(10) }
    override fun size() = size
    override val toArray: ULongArray get() = toULongArray()
    override fun ensureCapacity(capacity: Int) {
        if (data.size < capacity)
            data = data.copyOf(capacity.coerceAtLeast(data.size * 2))
    }
    fun add(elem: ULong) { ensureCapacity(); data[size++] = elem }
    fun toULongArray(): ULongArray { return data.copyOf(size()) }
}
