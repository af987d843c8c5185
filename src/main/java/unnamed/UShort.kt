/*
 * Wraps a Short and compares and prints it as unsigned 16-bit, so -1 prints as 65535.
 */
package unnamed

@JvmInline
value class UShort public constructor(val value: Short) : Comparable<UShort> {

    override fun compareTo(other: UShort): Int = (value.toInt() and 0xFFFF).compareTo(other.value.toInt() and 0xFFFF)

    override fun toString(): String = (value.toInt() and 0xFFFF).toString()

    companion object

}
