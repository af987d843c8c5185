/*
 * Binds an item to a click callback as a no-argument action.
 */
package unnamed

private class ItemClickAction2(
    private val onClick: (PageItem) -> Unit,
    private val item: PageItem
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
