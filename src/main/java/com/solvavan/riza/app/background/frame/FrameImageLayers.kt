package com.solvavan.riza.app.background.frame

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.solvavan.riza.app.background.BackgroundActivity
import unnamed.BackgroundFrame2ContentEntity
import unnamed.BlurredImageView
import unnamed.InstanceFilter

/**
 * A smart frame's image layers show the photo through BlurredImageView, one per
 * layer, on the canvas over the photo and under the frame's picture: each the photo blurred,
 * displaced, flipped and turned as its layer says, cut to the layer's picture. The photo itself is
 * hidden while they show. The same layers again only take the new photo; another frame or none
 * takes them off.
 */
fun placeFrameImages(activity: BackgroundActivity, frame: Any?, photo: Bitmap?) = with(activity) {
    val canvas = binding.layoutCanvas
    val shown = canvas.children.filter(InstanceFilter).map { it as BlurredImageView }.toList()
    val layers = (frame as? BackgroundFrame2ContentEntity)?.layers.orEmpty().filterIsInstance<BackgroundFrame2ContentEntity.Layer.Image>()
    if (photo != null && layers.isNotEmpty() && shown.map { it.layer } == layers) {
        shown.forEach { it.applyLayer(photo) }
        return@with
    }
    shown.forEach { canvas.removeView(it) }
    binding.imagePhoto.visibility = if (photo == null || layers.isEmpty()) View.VISIBLE else View.INVISIBLE
    if (photo == null) return@with
    val above = canvas.indexOfChild(binding.imagePhoto) + 1
    layers.forEachIndexed { index, layer ->
        val view = BlurredImageView(activity).apply { applyLayer(photo, layer) }
        canvas.addView(view, above + index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
