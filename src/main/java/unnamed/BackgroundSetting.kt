package unnamed

/**
 * A setting of the photo editor's canvas.
 */
sealed interface BackgroundSetting {
    /** A sticker of the user's own image. */
    data class StickerSetting(val imageContent: ImageSource) : BackgroundSetting
}
