package unnamed

/**
 * Binds one item to the click callback, so invoking takes no arguments.
 */
class ItemClickAction(private val onClick: (ProductKey) -> Unit, private val item: ProductKey) :
    (() -> Unit) {
    fun runClick() {
        onClick(item)
    }

    override operator fun invoke() = runClick()
}
