package unnamed

/** The font a text layer is set in, by its id in the server's font list. */
class SelectionRef(@JvmField val id: Long)
