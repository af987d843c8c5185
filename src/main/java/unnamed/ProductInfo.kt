package unnamed

/**
 * Whether an item is locked behind Pro ([isLocked]) and, when it is, whether watching an ad
 * unlocks it ([isUnlockable]).
 */
data class ProductInfo(
    val isLocked: Boolean,
    val isUnlockable: Boolean = false,
) {
    companion object {
        /** A free item: not locked. */
        @JvmStatic
        fun empty(): ProductInfo = ProductInfo(isLocked = false, isUnlockable = false)
    }
}
