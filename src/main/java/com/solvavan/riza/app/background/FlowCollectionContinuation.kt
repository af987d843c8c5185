package com.solvavan.riza.app.background

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Coroutine body that keeps the brush toolbar's visibility in step with the brush list state for
 * as long as it runs.
 */
class FlowCollectionContinuation(
    private val activity: BackgroundActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops an unfinished update when a newer state arrives, and it only returns
        // if the flow completes.
        activity.brushViewModel.stateFlowWrapper.collectLatest(ProgressVisibilityCollector(activity))
        // Reaching this line means the flow completed, which this code treats as an illegal state.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }
}
