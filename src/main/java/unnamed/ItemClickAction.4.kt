package unnamed

/**
 * Binds one category so its click handler runs with no arguments.
 */
private class ItemClickAction(
    private val onClick: (CameraFilterCategoryEntity) -> Unit,
    private val item: CameraFilterCategoryEntity,
) : () -> Unit {
    fun invokeClick() = onClick(item)

    override fun invoke() {
        invokeClick()
    }
}
