/*
 * Decides what the preview state holds. With an active entitlement the holder is cleared straight
 * away. Otherwise the checker loads a view for the activity. Its first callback wraps the loaded
 * view in a PreviewHolder, and its second callback clears the holder. Every write goes through
 * CameraIFragment.updatePreviewHolder.
 */
package com.solvavan.riza.app.camera.i

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import unnamed.CoroutineScope3 as Entitlement

class PreviewClickCollector(
    private val entitlementHolder: Entitlement?,
    private val fragment: CameraIFragment,
    private val activity: FragmentActivity,
    private val previewState: MutableState<PreviewHolder?>,
) {
    suspend fun collect(scope: CoroutineScope) {
        // A null holder counts as inactive, so in that case the view is loaded.
        if (entitlementHolder?.isActive == true) {
            CameraIFragment.updatePreviewHolder(previewState, null)
        } else {
            fragment.checker.loadView(
                activity,
                1,
                {
                    setPreviewView(it)
                },
                { clearPreviewView(previewState) })
        }
    }

    private fun setPreviewView(
        it: View,
    ) {
        CameraIFragment.updatePreviewHolder(previewState, PreviewHolder(it))
    }

    private fun clearPreviewView(state: MutableState<PreviewHolder?>) {
        CameraIFragment.updatePreviewHolder(state, null)
    }
}
