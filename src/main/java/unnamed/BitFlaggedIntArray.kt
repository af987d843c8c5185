/*
 * Holds ten int slots plus a bitmask recording which slots have been put, so an unset slot can be
 * told apart from a stored zero. The numbered getters return fixed fallbacks for unset slots.
 */
package unnamed

class BitFlaggedIntArray {
    private val values = IntArray(10)
    private var presentMask = 0

    /**
     * Ignores the mask: an unset slot reads 0, and an index outside 0..9 throws.
     */
    operator fun get(index: Int) = values[index]
    
    fun getSlot1() = if ((presentMask and (1 shl 1)) != 0) values[1] else -1
    
    fun getSlot4() = if ((presentMask and (1 shl 4)) != 0) values[4] else 256 * 256 - 1
    
    fun getSlot3() = if ((presentMask and (1 shl 3)) != 0) values[3] else Int.MAX_VALUE
    
    fun getSlot5(default: Int) = if ((presentMask and (1 shl 5)) != 0) values[5] else default

    fun has(index: Int): Boolean {
        val slot = 1 shl index
        return presentMask and slot != 0
    }

    fun putAll(other: BitFlaggedIntArray) {
        other.values.forEachIndexed { i, value ->
            if (other.has(i)) {
                put(i, value)
            }
        }
    }

    /**
     * An out-of-range index is dropped without effect, and the method returns this so puts can be
     * chained.
     */
    fun put(index: Int, value: Int): BitFlaggedIntArray {
        if (index >= 0 && index < values.size) {
            presentMask = presentMask or (1 shl index)
            values[index] = value
        }
        return this
    }
    
    fun size(): Int = java.lang.Integer.bitCount(presentMask)

    companion object
}
