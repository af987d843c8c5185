/*
 * Wraps a byte and reads it as unsigned 0 to 255 for ordering and text, so byte -1 sorts above 127
 * and prints as 255.
 */
package unnamed

@JvmInline
public value class UByte(
    private val data: Byte,
) : Comparable<UByte> {
    override fun compareTo(other: UByte): Int = (data.toInt() and 0xFF).compareTo(other.data.toInt() and 0xFF)

    companion object {
    }

    override fun toString(): String = (data.toInt() and 0xff).toString()
}
