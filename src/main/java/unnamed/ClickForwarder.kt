/*
 * Binds one option item to a callback as a no-argument click action.
 */
package unnamed

class ClickForwarder(
    private val onClick: (OptionItem) -> Unit,
    private val item: OptionItem,
) : Function0<Unit> {
    override fun invoke() {
        onClick(item)
    }
}
