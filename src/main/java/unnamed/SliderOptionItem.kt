package unnamed

/**
 * A screen-flash colour the camera offers: its id, the parsed colour and the icon's url.
 */
data class SliderOptionItem(
    val id: Long,
    val color: Int,
    val icon: String,
)
