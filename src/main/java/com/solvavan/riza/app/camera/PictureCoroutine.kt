/*
 * Fills or empties a Compose state that holds the preview view: when the passed entitlement is
 * active, the state is cleared; otherwise the permission helper loads a view, and its success
 * callback wraps it into the state while its failure callback clears it.
 */
package com.solvavan.riza.app.camera

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import unnamed.CoroutineScope3 as Entitlement
import unnamed.ViewWrapper

fun clearPreviewView(state: MutableState<ViewWrapper?>){
    CameraFragment.updateMutableState(state,null)
}

fun setPreviewView(state: MutableState<ViewWrapper?>, view: View) {
    CameraFragment.updateMutableState(state, ViewWrapper(view))
}

suspend fun pictureCoroutine(
    bundle: Entitlement?,
    fragment: CameraFragment,
    activity: FragmentActivity,
    state: MutableState<ViewWrapper?>
) {

    // A null bundle counts as inactive and takes the loading branch.
    if (bundle != null && bundle.isActive) {
        CameraFragment.updateMutableState(state, null)
    } else {
        fragment.permissionHelper.loadView(
            activity, 1,
            { setPreviewView(state, it) },
            { clearPreviewView(state) }
        )
    }


}
