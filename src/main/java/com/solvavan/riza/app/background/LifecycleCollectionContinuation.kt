package com.solvavan.riza.app.background

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the brush state collection only while the activity is at least STARTED.
 */
class LifecycleCollectionContinuation(
    private val activity: BackgroundActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the collection when the activity falls below STARTED and
        // starts a fresh one when it returns.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, FlowCollectionContinuation(activity))
    }
}
