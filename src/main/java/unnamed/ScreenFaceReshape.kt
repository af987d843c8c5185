package unnamed

/**
 * The camera's face beauty settings, each from -1 to 1 except smooth (0 to 1), and the item the
 * panel shows.
 */
data class ScreenFaceReshape(
    val smooth: Float,
    val face: Float,
    val eyes: Float,
    val mouth: Float,
    val nose: Float,
    val cheek: Float,
    val head: Float,
    val horizontalFace: Float,
    val selectedItem: Int = 0
)
