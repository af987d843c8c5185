package com.solvavan.riza.app.camera

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * main camera: the camera composables' Glide helper (unnamed/CameraComposables.kt): the request
 * with a callback once its picture is ready (null when it failed).
 */
object BitmapLoader2 {
    fun withListener(request: RequestBuilder<Drawable>, onReady: (Drawable?) -> Unit): RequestBuilder<Drawable> =
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onReady(null)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onReady(resource)
                return false
            }
        })
}
