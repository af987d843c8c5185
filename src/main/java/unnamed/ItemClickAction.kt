package unnamed

/**
 * Captures one category so the row's click passes that exact entry to onCategoryClick.
 */
class ItemClickAction(private val onCategoryClick: (FaceStickerCategoryEntity) -> Unit, private val category: FaceStickerCategoryEntity) :
    () -> Unit {
    override fun invoke() {
        onCategoryClick(category)
    }
}
