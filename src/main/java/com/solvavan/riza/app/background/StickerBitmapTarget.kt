package com.solvavan.riza.app.background

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import unnamed.ImageTarget
import unnamed.Logger
import unnamed.Target

class StickerBitmapTarget(
    width: Int,
    height: Int,
    private val activity: BackgroundActivity,
    private val callback: (Drawable) -> Unit
) : ImageTarget<Bitmap>(width, height) {

    override fun onBitmapLoaded(
        resource: Bitmap,
        transition: Target?
    ) {
        // Works on an immutable copy, not the loaded resource; a bitmap whose config is null is
        // copied as ARGB_8888.
        val bitmap = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false)
        Logger.tag("StickerSize").log("${bitmap.width}x${bitmap.height}")
        // Anti-aliasing and filtering smooth the bitmap when the sticker is scaled or rotated.
        val drawable = BitmapDrawable(activity.resources, bitmap).apply {
            setAntiAlias(true)
            isFilterBitmap = true
        }
        callback.invoke(drawable)
    }

    override fun onLoadCleared(placeHolderDrawable: Drawable?) {}
}
