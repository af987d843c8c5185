package unnamed

/**
 * The change payload that rebinds only a row's edit mark.
 */
object EditingPayload
