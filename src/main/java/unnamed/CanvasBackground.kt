package unnamed

/**
 * The background under the cutout camera's subject: a colour, or an image from a material archive.
 */
sealed interface CanvasBackground {
    data class Color(val id: Long, val index: Long, val color: Int) : CanvasBackground

    data class Image(val id: Long, val index: Long, val source: ImageSource.EffectFileRef) : CanvasBackground

    // sticker sheet: the blank (white) canvas, a colour picked with the eyedropper, an imported picture
    data object NoSelection : CanvasBackground

    data class ColorSelection(val color: Int) : CanvasBackground

    data class UriImage(val uri: android.net.Uri) : CanvasBackground
}
