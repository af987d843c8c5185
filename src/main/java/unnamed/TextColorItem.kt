package unnamed

/** A colour of the text colour page: its id, the colour, its kind, its lock and its download state. */
data class TextColorItem(
    @JvmField val id: Long,
    @JvmField val color: Int,
    val type: Int,
    @JvmField val locked: Boolean,
    @JvmField val downloadState: Any
) {
    /** Its lock: the product the colour page's list hands as [downloadState]. */
    val lock: ProductInfo
        get() = downloadState as? ProductInfo ?: ProductInfo(locked, false)
}
