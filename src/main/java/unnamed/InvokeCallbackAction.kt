package unnamed

/**
 * Binds one entry to the callback as a no-argument action.
 */
class InvokeCallbackAction(
    private val onClick: (GalleryState.Content.GalleryPhotoEntry) -> Unit,
    private val entry: GalleryState.Content.GalleryPhotoEntry
) : () -> Unit {
    override fun invoke() = onClick.invoke(entry)
}
