/*
 * Turns the activity's callback-based runWithLoading into a suspend call that returns the Drawable
 * loaded for a sticker's image source.
 */
package com.solvavan.riza.app.background

import android.graphics.drawable.Drawable
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.BackgroundSetting

class LoadDrawableCoroutine(private val activity: BackgroundActivity) {
    suspend operator fun invoke(sticker: BackgroundSetting.StickerSetting): Drawable {
        // The caller stays suspended until DrawableCallback resumes it; cancelling the caller's
        // coroutine ends the wait.
        return suspendCancellableCoroutine { continuation ->
            activity.runWithLoading(sticker.imageSource(), DrawableCallback(continuation))
        }
    }
}
