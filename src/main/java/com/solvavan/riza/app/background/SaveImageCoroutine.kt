package com.solvavan.riza.app.background

import kotlinx.coroutines.CoroutineScope
import unnamed.BackgroundFrameContent
import unnamed.ExportableFrameContent

/**
 * Coroutine body that renders exportable frame content to the activity's current file Uri and
 * reports the result back through onStickerUpdate.
 */
class SaveImageCoroutine(
    private val stateItem: BackgroundFrameContent,
    private val activity: BackgroundActivity
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // The cast throws ClassCastException if the frame content is not exportable.
        val result = (stateItem as ExportableFrameContent).renderToFile(
            context = activity,
            destinationFileUri = activity.currentUri!!,
            loadBitmap = LoadImageContinuation(
                activity = activity
            ),
            fetchState = FetchStateLambda(activity)
        )
        // The result is reported only after rendering returns, and an exception during rendering
        // skips this call.
        activity.onStickerUpdate(
            sticker = stateItem,
            result = result,
        )
    }
}
