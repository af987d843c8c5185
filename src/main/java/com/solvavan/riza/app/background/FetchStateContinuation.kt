package com.solvavan.riza.app.background

import kotlinx.coroutines.CoroutineScope

/**
 * Body run inside withContext; it returns the editor view model's export flag.
 */
class FetchStateContinuation(
    private val activity: BackgroundActivity,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return activity.editorViewModel.computeExportFlag()
    }
}
