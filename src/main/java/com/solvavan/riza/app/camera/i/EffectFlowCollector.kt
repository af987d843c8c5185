/*
 * Collects the fragment's screen state with collectLatest into a single EffectCollector. A newer
 * state cancels any handling still suspended for the previous one.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.collectLatest

class EffectFlowCollector(
    private val fragment: CameraIFragment,
    private val context: Context,
    private val activity: FragmentActivity,
) {
    suspend fun collect(): Nothing {
        fragment.screenViewModel.screenState.collectLatest(
            EffectCollector(context, activity, fragment)::emit
        )
        // This line is reached only if the flow completes. The Nothing return type declares that
        // the function never returns normally.
        error("SharedFlow never completes, this call should never return.")
    }
}
