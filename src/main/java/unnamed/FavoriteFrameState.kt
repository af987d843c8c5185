package unnamed

/**
 * A frame of the frame panel: its preview and package (url), the category it is listed in, its
 * lock and whether it is among the favourites.
 */
data class FavoriteFrameState(
    val id: Long,
    val categoryId: Long,
    val name: String,
    val previewUrl: String,
    val url: String,
    val lock: Lock,
    val isFavorite: Boolean,
) {
    /** Whether [other] is this frame with only its favourite toggle (the row's selection mark) changed. */
    fun onlySelectionDiffers(other: FavoriteFrameState) = this != other && copy(isFavorite = other.isFavorite) == other

    /** vipOnly: only pro opens it; adUnlockable: a rewarded ad unlocks it. */
    data class Lock(val isVipOnly: Boolean, val isAdUnlockable: Boolean)
}
