/*
 * Appends unsigned bytes after the given array's contents. When the backing array is too small it
 * grows to at least twice its size, and build returns a copy trimmed to the used length.
 */
package unnamed

class GrowableByteArray(var bytes: UByteArray) : GrowableBuffer<UByteArray>() {

    private var length: Int = bytes.size

    override fun size() = length

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(capacity: Int) {
        if (this.bytes.size < capacity) {
            this.bytes = this.bytes.copyOf(Math.max(capacity, 2 * this.bytes.size))
        }
    }

    override fun build() = toByteArray()

    fun append(value: UByte) {
        ensureCapacity()
        bytes[length++] = value
    }

    fun toByteArray() = bytes.copyOf(size())
}
