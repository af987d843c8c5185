package unnamed

/**
 * Captures one item (a category, album, entry...) so the row's click passes that exact item to onCategoryClick.
 */
class ItemClickAction<T>(private val onCategoryClick: (T) -> Unit, private val category: T) :
    () -> Unit {
    override fun invoke() {
        onCategoryClick(category)
    }
}
