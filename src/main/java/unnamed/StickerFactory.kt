package unnamed

import androidx.core.graphics.BlendModeCompat
import com.solvavan.riza.data.data.BackgroundHistorySticker

/**
 * Recently used stickers between the history table and the sticker list. The table keeps the
 * blend mode by its camelCase name (BlendModeUtils's names: "colorDodge" for COLOR_DODGE), and
 * "normal" for normal blending, which the entity holds as null.
 */
class StickerFactory : ValueMapper<BackgroundHistorySticker, BackgroundStickerEntity>() {
    override fun forward(value: BackgroundHistorySticker) = BackgroundStickerEntity(
        value.id,
        value.thumb,
        value.image,
        blendMode = BlendModeCompat.entries.firstOrNull { name(it) == value.blendMode },
    )

    override fun backward(value: BackgroundStickerEntity) = BackgroundHistorySticker(
        id = value.id,
        thumb = value.thumbUrl,
        image = value.imageUrl,
        blendMode = value.blendMode?.let { name(it) } ?: "normal",
    )

    private fun name(mode: BlendModeCompat) = mode.name.lowercase().split('_')
        .mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercase() } }
        .joinToString("")
}
