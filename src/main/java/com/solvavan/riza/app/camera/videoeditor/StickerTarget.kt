/*
 * Receives a drawable loaded by Glide at the requested width and height and places it on the
 * editor's sticker view. The new sticker carries the given resource info and size. It is marked as
 * animated according to the loaded drawable, and selectOnAdd and onAdded are passed through.
 */
package com.solvavan.riza.app.camera.videoeditor

import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import unnamed.ResourceInfo
import unnamed.StickerDrawable

class StickerTarget(
    width: Int,
    height: Int,
    private val activity: VideoEditorActivity,
    private val selectOnAdd: Boolean,
    private val onAdded: (StickerDrawable) -> Unit,
    private val resourceInfo: ResourceInfo,
) : CustomTarget<Drawable>(width, height) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        addSticker(resource, transition)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun addSticker(drawable: Drawable, transition: Transition<in Drawable>?) {
        activity.binding!!.stickerView.apply {
            // The StickerDrawable is fully set up, with info, size and animated flag, before it is
            // passed on with selectOnAdd and onAdded.
            i(
                StickerDrawable(drawable).apply {
                    info = resourceInfo
                    setSize(resourceInfo.size)
                    animated = isAnimatedDrawable(drawable)
                },
                selectOnAdd,
                onAdded,
            )
        }
    }
}
