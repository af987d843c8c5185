package unnamed

/**
 * The live photo switch of the camera: whether it is on, and whether its hint text is shown.
 */
data class LivePhotoState(
    val isOn: Boolean,
    val onToggle: (Boolean) -> Unit,
    val showUsingText: Boolean,
    val onUsingTextShown: () -> Unit
)
