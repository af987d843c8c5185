package unnamed

// Non-negative codes map to fixed negative codes; negative codes pass through unchanged.
internal object ErrorCodeMapper : (Int) -> Int {
    operator override fun invoke(code: Int): Int {
        if (code < 0) {
            return code
        }
        // For example, 2 becomes -25, while 0, 1 and anything above 5 become -24.
        return when (code) {
            2 -> -25
            3 -> -26
            4 -> -29
            5 -> -28
            else -> -24
        }
    }
}
