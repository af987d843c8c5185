/*
 * Blurs a prepared copy of a bitmap on Dispatchers.Default, then shows the result as the
 * activity's background image and resets the magnifier.
 */
package com.solvavan.riza.app.background

import android.graphics.Bitmap
import io.alterac.blurkit.BlurKit
import unnamed.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class BlurBackgroundJob(private val activity: BackgroundActivity, private val bitmap: Bitmap, private val scale: Float) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val blurredBitmap = withContext(Dispatchers.Default) {
            // The radius grows with scale: a scale of 0.5 gives (0.5 * 24).toInt() + 1 = 13, and a
            // scale of 0 still gives 1.
            BlurKit.getInstance()
                .blur(
                    BitmapUtils.prepareBitmap(bitmap, true, true),
                    (scale * 24f)
                        .toInt() + 1
                )
        }
        // If the scope was cancelled while blurring, the views are left untouched so a stale
        // result is not shown.
        if (scope.isActive) {
            activity.binding.imageBackground.setImageBitmap(blurredBitmap)
            activity.resetMagnifier()
        }
    }
}
