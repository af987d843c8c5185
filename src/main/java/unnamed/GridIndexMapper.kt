/*
 * Maps a grid index to block's result for the item at that index; an out-of-range index throws.
 */
package unnamed

class GridIndexMapper(private val block: (FaceStickerItem) -> Any?, private val items: List<FaceStickerItem>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return block(items[index])
    }
}
