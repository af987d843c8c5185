package unnamed

/**
 * A screen-flash colour the camera offers: its id, the parsed colour and the icon's url.
 */
data class SliderOptionItem(
    val id: Long,
    val color: Int,
    val icon: String,
) {
    /** The icon and the id, as SelectableItemRenderer draws and compares them. */
    val label: String get() = icon
    val value: Long get() = id
}
