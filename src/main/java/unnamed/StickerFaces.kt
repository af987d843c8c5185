/*
 * Replaces the face stickers on a sticker view with stickers built from a face source's groups,
 * one group per face profile. attachFaceStickers turns each image entry into a face-flagged
 * setting, gets a drawable from attach, aligns it to the profile, adds it and finally reports
 * every applied setting through onResult. Earlier face stickers are removed at most once per call,
 * right before the first new sticker is added. Without groups it only clears face stickers;
 * without profiles it clears them and reports the first group's settings without adding anything.
 */
package unnamed

import android.graphics.Matrix
import android.graphics.drawable.Drawable
import com.xiaopo.flying.sticker.StickerParentView
import com.xiaopo.flying.sticker.StickerView

suspend fun attachFaceStickers(
    view: StickerParentView,
    faceSource: FaceSource?,
    items: List<FaceProfile>,
    attach: suspend (BackgroundSetting.StickerSetting) -> Drawable,
    onResult: (List<BackgroundSetting.StickerSetting>) -> Unit,
) {
    // Stays false until the first sticker is ready, so if attach or alignment throws first, the
    // old face stickers stay on screen.
    var removed = false
    val groups = faceSource?.groups()
    if (groups.isNullOrEmpty()) {
        if (!removed) {
            removed = true
            removeFaceStickers(view)
        }
        return
    }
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
    // A zero-size view returns before any removal or onResult call.
    if (width == 0 || height == 0) return
    val applied = mutableListOf<BackgroundSetting.StickerSetting>()
    // For example, with 2 groups and 3 profiles, profiles 0 and 1 use groups 0 and 1, and profile
    // 2 gets a random group.
    items.forEachIndexed { index, item ->
        // More items than groups: pick a random group for the extra ones.
        val g = groups.getOrNull(index) ?: groups.random()
        for (entry in g.items()) {
            when (entry) {
                is FaceSource.Entry.ImageMetadata -> {
                    // A failing require aborts the whole call, so stickers added earlier stay and
                    // onResult is never called.
                    require(entry.faces().isNotEmpty()) { "Empty face sticker position" }
                    val setting = BackgroundSetting.StickerSetting(
                        entry.imageContent(),
                        isFaceSticker = true,
                    )
                    val drawable = attach(setting)
                    // Needs the drawable's intrinsic size, so attach must finish first.
                    val matrix = FaceAligner.alignmentMatrix(
                        width,
                        height,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        item,
                        entry,
                    )
                    if (!removed) {
                        removed = true
                        removeFaceStickers(view)
                    }
                    val sticker = ImageSticker(drawable)
                    // removeFaceStickers finds face stickers again through this tag.
                    sticker.tag = setting
                    applied.add(setting)
                    sticker.setStyle(entry.style())
                    sticker.drawableData = DrawableUtils.extract(drawable)
                    // The callback replaces the sticker's matrix with the aligned one.
                    view.addSticker(sticker, 0.5f, 0.5f, 0.0f, 0.5f, false, false, false) {
                        applyFaceMatrix(matrix, it)
                    }
                }
            }
        }
    }
    onResult(applied)
}

private fun addFaceResults(
    status: List<FaceSource.Entry>,
    onResult: (List<BackgroundSetting.StickerSetting>) -> Unit,
) {
    // Builds settings only; no drawables are attached.
    onResult(status.map { entry ->
        when (entry) {
            is FaceSource.Entry.ImageMetadata -> BackgroundSetting.StickerSetting(
                entry.imageContent(),
                isFaceSticker = true,
            )
        }
    })
}

fun removeFaceStickers(view: StickerParentView) {
    for (sticker in view.stickers) {
        val setting = sticker.tag as? BackgroundSetting.StickerSetting
        // Stickers without a StickerSetting tag, or not flagged as face stickers, are kept.
        if (setting != null && setting.isFaceSticker) {
            view.removeSticker(sticker)
        }
    }
}

fun applyFaceMatrix(matrix: Matrix, stickerView: StickerView) {
    stickerView.sticker.matrix = matrix
}
