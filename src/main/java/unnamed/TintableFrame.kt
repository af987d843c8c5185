package unnamed

/**
 * A frame whose layers take a colour: the colours it offers, which the frame's palette
 * (Frame2OverlayColorPalette) shows for the user to pick from.
 */
interface TintableFrame {
    val tintColors: List<Int>
}
