package unnamed

/**
 * What a layer of the adjustments panel draws: one on-device adjustment, or a filter's look-up
 * table or blend with its effects.
 */
sealed interface LayerContent {
    data class AdjustmentLayer(val adjustment: FilterEffect) : LayerContent

    data class FilterLayer(val mode: ImageState.Mode?, val effects: List<ImageState.Effect>) : LayerContent
}
