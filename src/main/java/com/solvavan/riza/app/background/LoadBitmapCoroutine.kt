package com.solvavan.riza.app.background

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import unnamed.EditorPreviewLoader
import unnamed.ImageState

/**
 * Coroutine body that loads a preview bitmap for an image state, sized to the zoom layout. It
 * stores the bitmap and cached result in the editor view model, then resets the preview.
 */
class LoadBitmapCoroutine(
    private val activity: BackgroundActivity,
    private val imageState: ImageState,
    private val jobRef: Ref.ObjectRef<Job?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        scope: CoroutineScope
    ) {
        val (bitmap, cachedResult) = EditorPreviewLoader.loadPreviewBitmap(
            context = activity,
            imageState = imageState,
            viewPort = activity.binding.zoomLayout
        )
        // Clearing the shared job reference shows the caller that no load is pending any more.
        jobRef.element = null
        // If the job was cancelled while the load ran, this throws CancellationException, so a
        // stale bitmap never replaces a newer one.
        scope.ensureActive()
        activity.editorViewModel.setPreviewBitmap(bitmap)
        activity.editorViewModel.setCachedResult(cachedResult)
        // Reset runs last, after both the bitmap and the cached result are in the view model.
        activity.resetPreview()
    }
}
