/*
 * Binds one list item to an action so callers can run it without arguments.
 */
package unnamed

class InvokeWithItem(
    private val action: (ListItem) -> Unit,
    private val item: ListItem,
) : () -> Unit {

    override fun invoke() {
        runAction()
    }

    fun runAction() {
        action(item)
    }
}
