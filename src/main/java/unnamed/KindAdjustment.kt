package unnamed

/**
 * An adjustment of one kind; a centered kind is neutral at the middle of its slider (0.5), any
 * other kind at 0.
 */
data class KindAdjustment(val kind: Kind) {
    interface Kind {
        fun isCentered(): Boolean
    }
}
