package unnamed

import com.solvavan.riza.data.data.BackgroundFrame2ContentData

internal class SortKeyComparator(
    private val repository: BackgroundFrameRepository
) : Comparator<Any?> {
    /**
     * Keys are computed on every comparison, so one sort can issue the StickerList request many
     * times for the same item.
     */
    override fun compare(p0: Any?, p1: Any?): Int {
        // Each subtype supplies its own key; StickerList uses layerIndex. Any other value,
        // including null, goes to throwUnexpectedItem.
        val p0Key = when (p0) {
            is BackgroundFrame2ContentData.FillImage -> p0.index
            is BackgroundFrame2ContentData.StickerImage -> p0.index
            is BackgroundFrame2ContentData.StickerColor.Item -> p0.index
            is BackgroundFrame2ContentData.StickerList -> p0.layerIndex.also { _ ->
                // Also issues a Glide request for the sticker list image
                com.bumptech.glide.a.y(repository.context).o().V0(p0.image).Z0()
            }
            else -> p0.throwUnexpectedItem()
        }
        val p1Key = when (p1) {
            is BackgroundFrame2ContentData.FillImage -> p1.index
            is BackgroundFrame2ContentData.StickerImage -> p1.index
            is BackgroundFrame2ContentData.StickerColor.Item -> p1.index
            is BackgroundFrame2ContentData.StickerList -> p1.layerIndex.also { _ ->
                // Also issues a Glide request for the sticker list image
                com.bumptech.glide.a.y(repository.context).o().V0(p1.image).Z0()
            }
            else -> p1.throwUnexpectedItem()
        }
        // Only the keys are compared, so equal keys across different subtypes count as equal.
        return compareValues(p0Key, p1Key)
    }
}
