/*
 * Returns the activity's view model store on each call, so it is read when invoked rather than
 * captured at construction.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplierAlt(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
