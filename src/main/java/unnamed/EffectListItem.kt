package unnamed

/**
 * An entry of the adjustment effect lists.
 */
sealed interface EffectListItem {
    data class EffectInfo(
        val id: Long,
        val category: Long,
        val serverType: EffectType,
        val title: String,
        val imageUrl: String,
        val selected: String,
        val downloadUrl: String,
        val productInfo: ProductInfo = ProductInfo.empty(),
    ) : EffectListItem
}
