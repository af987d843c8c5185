package unnamed

import androidx.core.graphics.BlendModeCompat

/**
 * A sticker chosen from a listing or the device: its id, how it blends and where its image is read
 * from. The collage keeps it as the data of the sticker it places.
 */
data class ResourceInfo(
    val id: Long,
    val blendMode: BlendModeCompat?,
    val source: ImageSource,
)
