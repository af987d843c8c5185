/*
 * Shows a toast for each non-null message and flag pair, then asks the camera view model to
 * refresh the camera. Null emissions are ignored.
 */
package com.solvavan.riza.app.camera

import android.content.Context
import androidx.lifecycle.Observer
import unnamed.ToastUtils

class ToastObserver(private val context: Context, private val fragment: CameraFragment) : Observer<Pair<String, Boolean>?> {
    override fun onChanged(stringBooleanPair: Pair<String, Boolean>?) {
        val (value, res) = (stringBooleanPair ?: return)

        ToastUtils.showToast(context, value, res)

        CameraFragment.getViewModelOf(fragment).refreshCamera()
    }
}
