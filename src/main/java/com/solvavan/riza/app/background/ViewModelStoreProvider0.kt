/*
 * Defers access to the activity's ViewModelStore, returning its viewModelStore property each time
 * it is invoked.
 */
package com.solvavan.riza.app.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider0(private val activity: ComponentActivity) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
