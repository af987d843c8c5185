/*
 * Click action that passes its captured TimestampOptions item to onSelect when invoked.
 */
package unnamed

/**
 * Select item action.
 */
class SelectItemAction(
    private val onSelect: (TimestampOptions) -> Unit,
    private val item: TimestampOptions
) : () -> Unit {

    override fun invoke() {
        selectItem()
    }

    /**
     * Select the item.
     */
    private fun selectItem() {
        onSelect(item)
    }

}
