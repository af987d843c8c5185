package unnamed

/**
 * Pairs an ImageItem with an id, which defaults to the creation time in milliseconds.
 */
public data class StickerSelectionItem(
	val id: Long = System.currentTimeMillis(),
	val item: ImageItem,
)
