package unnamed

/**
 * Captures one item so the cell's click passes that exact entry to onItemClick.
 */
class GridItemClickAction(private val onItemClick: (FaceStickerItemEntity) -> Unit, private val item: FaceStickerItemEntity) :
    () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
