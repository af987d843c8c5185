package unnamed

/**
 * A zero-argument click handler that passes its bound album to onClick.
 */
class ItemClickAction(
    private val onClick: (GalleryAlbum) -> Unit,
    private val item: GalleryAlbum,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
