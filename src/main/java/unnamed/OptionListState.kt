package unnamed

/**
 * The editor's list of options.
 */
data class OptionListState(val items: List<*>)
