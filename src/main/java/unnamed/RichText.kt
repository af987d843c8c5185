package unnamed

/**
 * The rich name of a filter: a title, an optional description and coloured labels.
 */
data class RichText(
    val title: String,
    val desc: String?,
    val labels: List<RichNameLabel>,
) {
    fun title(): String = title

    fun subtitle(): String? = desc

    fun labels(): List<RichNameLabel> = labels

    data class RichNameLabel(val name: String, val color: Int) {
        fun text(): String = name

        fun color(): Int = color
    }
}
