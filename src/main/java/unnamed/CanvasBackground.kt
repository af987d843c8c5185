package unnamed

/**
 * The background under the cutout camera's subject: a colour, or an image from a material archive.
 */
sealed interface CanvasBackground {
    data class Color(val id: Long, val index: Long, val color: Int) : CanvasBackground

    data class Image(val id: Long, val index: Long, val source: ImageSource.EffectFileRef) : CanvasBackground
}
