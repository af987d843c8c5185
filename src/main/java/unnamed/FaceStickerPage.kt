package unnamed

/**
 * A loaded page of the face stickers of one category.
 */
data class FaceStickerPage(val id: Long, val sections: List<FaceStickerSection>, val hasMore: Boolean)
