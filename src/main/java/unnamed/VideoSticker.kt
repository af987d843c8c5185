package unnamed

import androidx.core.graphics.BlendModeCompat
import java.io.File

/**
 * A sticker placed over the video: its listing id, the blend mode its overlay is drawn with at
 * export (timing; null draws it over the frame) and where its image is read from. The sticker view
 * keeps it as its tag.
 */
data class VideoSticker(
    val id: Long,
    val timing: BlendModeCompat?,
    val source: StickerSource,
)

/**
 * Where a sticker's image comes from: an animated entry read in place from a downloaded package
 * (Embedded), an address Glide loads (Remote: content URIs) or a file on the device (Local: a
 * picked image, or a still image taken out of its package).
 */
sealed interface StickerSource {
    data class Embedded(val ref: ImageSource.EffectFileRef) : StickerSource

    data class Remote(val url: String) : StickerSource

    data class Local(val file: File) : StickerSource
}
