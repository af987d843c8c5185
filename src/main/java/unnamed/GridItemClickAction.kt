package unnamed

/**
 * Binds one item so that a no-argument click calls onItemClick with it.
 */
class GridItemClickAction(private val onItemClick: (FaceStickerItem) -> Unit, private val item: FaceStickerItem) :
    () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
