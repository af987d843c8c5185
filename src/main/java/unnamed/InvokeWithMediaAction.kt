package unnamed

/**
 * Action that invokes the callback with the stored category.
 */
class InvokeWithMediaAction(
    private val onSelect: (Category) -> Unit,
    private val category: Category
) : () -> Unit {
    override fun invoke() {
        // The category is fixed at construction, so every call reports the same one.
        onSelect(category)
    }
}
