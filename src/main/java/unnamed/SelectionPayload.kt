package unnamed

/**
 * The change payload that rebinds only a row's selection mark.
 */
object SelectionPayload
