package unnamed

/**
 * The kind of editor opened on the photo.
 */
enum class EditorType {
    LivePhoto,
}
