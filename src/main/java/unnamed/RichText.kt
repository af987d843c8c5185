package unnamed

/**
 * The rich name of a filter: a title, an optional description and coloured labels.
 */
data class RichText(
    val title: String,
    val desc: String?,
    val labels: List<RichNameLabel>,
) {
    data class RichNameLabel(val name: String, val color: Int)
}
