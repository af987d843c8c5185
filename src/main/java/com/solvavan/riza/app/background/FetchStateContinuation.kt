package com.solvavan.riza.app.background

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that returns the editor view model's computeExportFlag list, so it can run inside
 * withContext.
 */
class FetchStateContinuation(
    private val activity: BackgroundActivity,
) : suspend (CoroutineScope) -> List<Number?> {
    override suspend fun invoke(scope: CoroutineScope): List<Number?> {
        return activity.editorViewModel.computeExportFlag()
    }
}
