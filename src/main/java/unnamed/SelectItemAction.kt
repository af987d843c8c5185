package unnamed

/**
 * Select item action.
 */
class SelectItemAction(
    private val onSelect: (FrameSource) -> Unit,
    private val item: FrameSource
) : () -> Unit {

    override fun invoke() {
        selectItem()
    }

    /**
     * Select the item.
     */
    private fun selectItem() {
        // Passes the item captured at construction, not the current selection.
        onSelect(item)
    }

}
