/*
 * Maps a lazy list index to block's result for the category at that index; an out-of-range index
 * throws.
 */
package unnamed

class LazyListIndexMapper(private val block: (FaceStickerCategoryEntity) -> Any?, private val items: List<FaceStickerCategoryEntity>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return block(items[index])
    }
}
