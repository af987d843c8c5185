/*
 * Shows each non-null toast event as a single toast, passing its text and flag, and then tells the
 * fragment's view model that the toast was shown.
 */
package com.solvavan.riza.app.camera.i

import android.content.Context
import androidx.lifecycle.Observer
import unnamed.showSingleToast

class ToastObserver(private val context: Context, private val fragment: CameraIFragment) :
    Observer<Pair<String, Boolean>?> {
    override fun onChanged(value: Pair<String, Boolean>?) {
        if (value == null) return
        val (text, save) = value
        context.showSingleToast(text, save)
        fragment.viewModel.onToastShown()
    }
}
