package unnamed

/** A reshape product the user can't use yet: its material id, the adjustment it is and its lock. */
data class ReshapeEntry(
    val materialId: Long,
    val item: ReshapeItem,
    val productInfo: ProductInfo
)
