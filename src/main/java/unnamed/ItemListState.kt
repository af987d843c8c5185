package unnamed

/**
 * The editor's list of layers.
 */
data class ItemListState(val items: List<*>)
