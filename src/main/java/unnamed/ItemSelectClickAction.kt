/*
 * Binds one option item to a select callback as a no-argument action.
 */
package unnamed

class ItemSelectClickAction(
    private val onSelect: (OptionItem) -> Unit,
    private val item: OptionItem,
) : Function0<Unit> {
    override fun invoke() {
        onSelect(item)
    }
}
