package unnamed

/**
 * No edit: the photo editor only shows the photo.
 */
object NoEditOperation : EditOperation
