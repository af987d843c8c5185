package unnamed

/**
 * The face stickers under one title.
 */
data class FaceStickerSection(val title: String?, val stickers: List<*>)
