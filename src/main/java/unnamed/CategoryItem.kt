package unnamed

/**
 * A tab of the adjustment effect panel.
 */
sealed interface CategoryItem {
    data class CustomCategory(
        val category: BackgroundFilterCategoryEntity,
        val type: EffectType,
    ) : CategoryItem
}
