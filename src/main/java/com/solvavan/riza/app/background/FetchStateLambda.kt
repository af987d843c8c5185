package com.solvavan.riza.app.background

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspend supplier that computes the export flag list on Dispatchers.Default and suspends the
 * caller until the list is ready.
 */
class FetchStateLambda(
    private val activity: BackgroundActivity
) : suspend () -> List<Number?> {
    override suspend fun invoke(): List<Number?> {
        // Switching dispatchers keeps this computation off the caller's thread, which may be the
        // main thread.
        return withContext(
            Dispatchers.Default,
            FetchStateContinuation(activity)
        )
    }
}
