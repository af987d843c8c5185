package unnamed

/**
 * The hot keywords of the camera's face-sticker search: title is the search's placeholder, items
 * the trending words offered under it.
 */
data class FilterCategory(val title: String?, val items: List<Item>) {
    data class Item(val name: String)
}
