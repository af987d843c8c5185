/*
 * Wraps a Long as an unsigned 64-bit value, so ordering and decimal text treat it as unsigned.
 */
package unnamed

@JvmInline
value class ULong(private val data: Long) : Comparable<ULong> {
    companion object {}
    override operator fun compareTo(other: ULong): Int = UnsignedUtilsKt.compareUnsignedLong(data, other.data)

    override fun toString(): String = UnsignedUtilsKt.unsignedLongToString(data, 10)
}
