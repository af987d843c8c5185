package unnamed

/**
 * A row of the frame search's results: a found frame, or a link row (a category to open).
 */
sealed class FrameSearchEntry

/** A found frame and whether it is the one the search last picked. */
data class FrameSearchFrameEntry(@JvmField val frame: Frame) : FrameSearchEntry() {
    data class Frame(@JvmField val id: Long, @JvmField val state: FavoriteFrameState, @JvmField val selected: Boolean) {
        /** The same frame, only picked or unpicked: the row redraws just its selection. */
        fun onlySelectionDiffers(other: Frame): Boolean = state == other.state && selected != other.selected
    }
}

/** A row that opens the category with this id. */
data class FrameSearchLinkEntry(@JvmField val id: Long, @JvmField val title: String) : FrameSearchEntry()

/** The payload of a row whose frame changed only in its selection. */
enum class FrameSearchPayload { CHANGED }

/** One of the server's hot keywords of the frame search. */
data class TrendingKeyword(@JvmField val id: Long, @JvmField val text: String)
