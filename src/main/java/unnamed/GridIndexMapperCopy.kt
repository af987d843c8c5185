/*
 * Maps a grid index to block's result for the entity at that index; an out-of-range index throws.
 */
package unnamed

class GridIndexMapperCopy(private val block: (FaceStickerItemEntity) -> Any?, private val items: List<FaceStickerItemEntity>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return block(items[index])
    }
}
