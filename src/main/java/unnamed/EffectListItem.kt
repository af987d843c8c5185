package unnamed

/**
 * An entry of the adjustment effect lists.
 */
sealed interface EffectListItem {
    /** Whether [other] stands for the same entry, whatever its state (strength, lock). */
    fun isSame(other: EffectListItem): Boolean = when (this) {
        is Local -> other is Local && other.effect::class == effect::class
        is EffectInfo -> other is EffectInfo && other.serverType == serverType && other.id == id
    }

    /** An adjustment computed on the device. */
    data class Local(val effect: FilterEffect) : EffectListItem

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
