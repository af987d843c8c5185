package unnamed

/**
 * A filter or face effect as the camera and video editor lists show it. key names it: its
 * category, its type (1 a filter, 2 a face sticker) and its id; url is the effect archive that
 * loading it downloads. isFromSearch marks a filter picked from search results; richText is the
 * filter's rich name, shown over the video editor's preview; color is the colour of its name
 * label, isFavorite whether the user keeps it among the favourites; cutout its cut-out tip.
 */
data class CameraFilterEntity @JvmOverloads constructor(
    @JvmField val key: Key,
    @JvmField val name: String,
    @JvmField val preview: String,
    @JvmField val url: String,
    @JvmField val productInfo: ProductInfo,
    @JvmField val extra: Extra = Extra(),
    @JvmField val isFromSearch: Boolean = false,
    @JvmField val richText: FilterSource.FilterRichText? = null,
    @JvmField val color: Int = 0,
    @JvmField val isFavorite: Boolean = false,
    @JvmField val cutout: CutoutOptions = CutoutOptions()
) {
    /**
     * isHidden: listed but not remembered as a category's last choice.
     */
    data class Extra(@JvmField val isHidden: Boolean = false)

    data class Key(@JvmField val categoryId: Long, @JvmField val groupType: Int, @JvmField val id: Long) {
        fun getType(): Int = groupType
    }
}
