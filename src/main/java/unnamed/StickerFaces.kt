package unnamed

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.a

suspend fun attachFaceStickers(
    view: StickerParentView,
    faceSource: FaceSource?,
    items: List<FaceItem>,
    attach: suspend (ImageFilter2.StickerSetting) -> Drawable,
    onResult: (List<ImageFilter2.StickerSetting>) -> Unit,
) {
    // Shared flag so existing face stickers are removed at most once per call, however many items
    // are placed.
    var removed = false
    val groups = faceSource?.groups()
    if (groups.isNullOrEmpty()) {
        if (!removed) {
            removed = true
            removeFaceStickers(view)
        }
        return
    }
    // With no items, old face stickers are cleared and the first group's settings are reported; no
    // sticker is added.
    if (items.isEmpty()) {
        if (!removed) {
            removed = true
            removeFaceStickers(view)
        }
        val g = groups.first()
        addFaceResults(g.items(), onResult)
        return
    }
    val width = view.width
    val height = view.height
    // An unmeasured view returns here without removing old face stickers or calling onResult.
    if (width == 0 || height == 0) return
    items.forEachIndexed { index, item ->
        // More items than groups: pick a random group for the extra ones.
        val g = groups.getOrNull(index) ?: groups.random()
        for (entry in g.items()) {
            when (entry) {
                is FaceSource.Entry.ImageMetadata -> {
                    // Throws IllegalArgumentException when an entry carries no face position.
                    require(entry.faces().isNotEmpty()) { "Empty face sticker position" }
                    val setting = ImageFilter2.StickerSetting(
                        Long.MIN_VALUE,
                        entry.imageContent(),
                        faceSticker = true,
                    )
                    val drawable = attach(setting)
                    val matrix = FaceMatrixCalculator.computeMatrix(
                        width,
                        height,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        item,
                        entry,
                    )
                    // Removal waits until the first drawable and matrix are ready; later calls are
                    // no-ops, so stickers added in this call stay.
                    if (!removed) {
                        removed = true
                        removeFaceStickers(view)
                    }
                    val sticker = ImageSticker(drawable)
                    sticker.tag = setting
                    sticker.setStyle(entry.style())
                    sticker.drawableData = DrawableUtils.extract(drawable)
                    view.h(sticker, 0.5f, 0.5f, 0.0f, 0.5f, false, false, false) {
                        applyFaceMatrix(matrix, it)
                    }
                }
            }
        }
    }
}

private fun addFaceResults(
    status: List<FaceSource.Entry>,
    onResult: (List<ImageFilter2.StickerSetting>) -> Unit,
) {
    onResult(status.map { entry ->
        when (entry) {
            is FaceSource.Entry.ImageMetadata -> ImageFilter2.StickerSetting(
                Long.MIN_VALUE,
                entry.imageContent(),
                faceSticker = true,
            )
        }
    })
}

fun removeFaceStickers(view: StickerParentView) {
    for (sticker in view.stickers) {
        val setting = sticker.tag as? ImageFilter2.StickerSetting
        if (setting != null && setting.faceSticker) {
            view.x(sticker)
        }
    }
}

fun applyFaceMatrix(matrix: Matrix, stickerView: a) {
    stickerView.sticker.H(matrix)
}
