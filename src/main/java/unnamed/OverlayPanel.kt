package unnamed

/**
 * The timestamp and watermark list of the camera menu: which type it lists, the loadMore of that
 * listing (items), the entries, and the overlay chosen in it. onTypeClick lists the other type,
 * onItemClick chooses an entry (null for none).
 */
data class OverlayPanel(
    val type: Int = 0,
    val items: () -> Unit = {},
    val entries: List<OverlayItem> = emptyList(),
    val selectedOverlay: OverlayImage? = null,
    val scrollItemId: Long? = null,
    val onTypeClick: (Int) -> Unit = {},
    val onItemClick: (OverlayItem?) -> Unit = {}
)
