package unnamed

/**
 * A trending search keyword of the frame search, with the hint shown in the search box.
 */
data class BackgroundItemData(
    val id: Long = 0,
    val hotKeywordId: Long,
    val keyword: String,
    val hint: String,
)
