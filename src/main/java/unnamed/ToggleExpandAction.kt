/*
 * Sends onChange a copy of the item that is inactive and is expanded exactly when isEnabled()
 * returns false.
 */
package unnamed

private class ToggleExpandAction(
    private val onChange: (GridsModel) -> Unit,
    private val item: GridsModel
) : Function0<Unit> {
    override fun invoke() {
        onChange(
            item.copy(
                isActive = false,
                isExpanded = !item.isEnabled()
            )
        )
    }
}
