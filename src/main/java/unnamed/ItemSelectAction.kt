/*
 * Click handler that passes its stored entry to onSelect when invoked.
 */
package unnamed

class ItemSelectAction(private val onSelect: (FilterCategoryEntity) -> Unit, private val entry: FilterCategoryEntity) : Function0<Unit> {
    override fun invoke() {
        onSelect(entry)
    }
}
