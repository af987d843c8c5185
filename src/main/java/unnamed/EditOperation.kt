package unnamed

/**
 * The edit the photo editor is in.
 */
interface EditOperation
