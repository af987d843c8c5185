package com.solvavan.riza.app.background

import kotlinx.coroutines.CoroutineScope
import unnamed.BackgroundFrameContent
import unnamed.BackgroundViewModel
import unnamed.ExportableFrameContent

class SaveImageCoroutine(
    private val stateItem: BackgroundFrameContent,
    private val activity: BackgroundActivity
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        // Both casts throw ClassCastException if the frame content is not exportable or the save
        // target is not a SaveTarget.
        val result = (stateItem as ExportableFrameContent).renderToFile(
            context = activity,
            destinationFileUri = (activity.editorViewModel.getSaveTarget().value as BackgroundViewModel.SaveTarget).getUri(),
            loadBitmap = LoadImageContinuation(
                activity = activity
            ),
            fetchState = FetchStateLambda(activity)
        )
        // Runs only after renderToFile has returned, so the activity gets the finished result for
        // this sticker.
        activity.onStickerUpdate(
            sticker = stateItem,
            result = result,
        )
    }
}
