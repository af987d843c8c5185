package com.solvavan.riza.app.camera.videoeditor

import android.graphics.drawable.Drawable
import unnamed.StickerSource

/**
 * The animated drawable (GIF, Lottie, PAG) of a sticker read in place from its package; null for
 * other sources, which Glide loads.
 */
object AnimatedDrawables {
    fun drawableFor(source: StickerSource): Drawable? =
        (source as? StickerSource.Embedded)?.let { DrawableUtilsKt.loadDrawable(it.ref) }
}
