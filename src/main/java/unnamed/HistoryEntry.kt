package unnamed

/**
 * A step of the photo editor's undo history.
 */
interface HistoryEntry
