package unnamed

/**
 * Tells the video editor whether the timeline list is being scrolled by the user.
 */
data class ScrollingEvent(val isScrolling: Boolean)
