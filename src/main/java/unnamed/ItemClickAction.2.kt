package unnamed

/**
 * Click action for an item row: hands the item to [onSelect].
 */
class ItemClickAction(
    private val onSelect: (ListEntry) -> Unit,
    private val item: ListEntry,
) : () -> Unit {
    override fun invoke() {
        // The item is fixed at construction, so each click passes that entry.
        onSelect(item)
    }
}
