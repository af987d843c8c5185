package unnamed

/**
 * Which of the editor's four panels show.
 */
data class PanelVisibility(val first: Boolean, val second: Boolean, val third: Boolean, val fourth: Boolean) {
    fun anyVisible() = first || second || third || fourth
}
