package unnamed

/**
 * A tab of the adjustment effect panel.
 */
sealed interface CategoryItem {
    /** The kind of the category's server items; null for the panel's own categories. */
    val type: EffectType? get() = null

    data class CustomCategory(
        val category: BackgroundFilterCategoryEntity,
        override val type: EffectType,
    ) : CategoryItem

    data object AllCategory : CategoryItem

    /** The on-device adjustments. */
    data object FavoriteCategory : CategoryItem

    /** The on-device effects (blurs, bokeh, grain, colour splits). */
    data object LayoutEffectsCategory : CategoryItem

    /** Opens the masked filter. */
    data object LayoutMaskCategory : CategoryItem
}
