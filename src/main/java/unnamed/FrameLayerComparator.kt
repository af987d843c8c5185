package unnamed

import com.solvavan.riza.data.data.BackgroundFrame2ContentData

internal class FrameLayerComparator(
    private val repository: BackgroundFrameRepository
) : Comparator<Any?> {
    /**
     * Keys are computed on every comparison, so one sort can issue the StickerList request many
     * times for the same item.
     */
    override fun compare(p0: Any?, p1: Any?): Int {
        // Each subtype supplies its own key; StickerList uses layerIndex. Any other value,
        // including null, is thrown as unexpected.
        val p0Key = when (p0) {
            is BackgroundFrame2ContentData.FillImage -> p0.index
            is BackgroundFrame2ContentData.StickerImage -> p0.index
            is BackgroundFrame2ContentData.StickerColor.Item -> p0.index
            is BackgroundFrame2ContentData.StickerList -> p0.layerIndex.also { _ ->
                // Also issues a Glide request for the sticker list image
                com.bumptech.glide.Glide.with(repository.context).asDrawable().load(p0.image).preload()
            }
            else -> throw IllegalArgumentException("Unexpected item: $p0")
        }
        val p1Key = when (p1) {
            is BackgroundFrame2ContentData.FillImage -> p1.index
            is BackgroundFrame2ContentData.StickerImage -> p1.index
            is BackgroundFrame2ContentData.StickerColor.Item -> p1.index
            is BackgroundFrame2ContentData.StickerList -> p1.layerIndex.also { _ ->
                // Also issues a Glide request for the sticker list image
                com.bumptech.glide.Glide.with(repository.context).asDrawable().load(p1.image).preload()
            }
            else -> throw IllegalArgumentException("Unexpected item: $p1")
        }
        // Only the keys are compared, so equal keys across different subtypes count as equal.
        return compareValues(p0Key, p1Key)
    }
}
