/*
 * Glide target that copies a loaded bitmap into an anti-aliased, filtered BitmapDrawable. It logs
 * the bitmap's size and hands the drawable to the callback.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import unnamed.Logger
import com.bumptech.glide.request.transition.Transition

class StickerBitmapTarget(
    width: Int,
    height: Int,
    private val activity: BackgroundActivity,
    private val callback: (Drawable) -> Unit
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The copy is immutable. When the config is null, the copy falls back to ARGB_8888.
        val bitmap = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false)
        Logger.tag("StickerSize").log("${bitmap.width}x${bitmap.height}")
        val drawable = BitmapDrawable(activity.resources, bitmap).apply {
            setAntiAlias(true)
            isFilterBitmap = true
        }
        callback.invoke(drawable)
    }

    /**
     * Nothing is released here, because the drawable wraps the copy and not the resource Glide
     * manages.
     */
    override fun onLoadCleared(placeHolderDrawable: Drawable?) {}
}
