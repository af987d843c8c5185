/*
 * Collects the fragment's screen state with collectLatest into one FilterPaletteCollector. Its
 * unfinished work is cancelled when a newer state arrives.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.collectLatest

class StateCollector(
    private val fragment: CameraIFragment,
    private val activity: FragmentActivity,
    private val context: Context,
) {
    suspend fun collect(): Nothing {
        fragment.screenViewModel.screenState.collectLatest(
            FilterPaletteCollector(fragment, activity, context)::emit
        )
        // This line is reached only if the flow completes. The Nothing return type rules that out
        // as a normal exit.
        error("SharedFlow never completes, this call should never return.")
    }
}
