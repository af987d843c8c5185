package com.solvavan.riza.app.background

import android.graphics.Bitmap
import unnamed.ImageSource
import unnamed.loadBitmap

/**
 * Suspend loader that turns an effect file reference into a Bitmap through the activity, and is
 * passed to rendering as its bitmap source.
 */
class LoadImageContinuation(
    private val activity: BackgroundActivity,
) : suspend (ImageSource.EffectFileRef) -> Bitmap {
    override suspend fun invoke(
        source: ImageSource.EffectFileRef
    ): Bitmap {
        return activity.loadBitmap(source)
    }
}
