package unnamed

/** An element the user adds to the photo editor: a sticker from an image at [Sticker.uri]. */
sealed class EditElement {
    data class Sticker(val uri: String) : EditElement()
}
