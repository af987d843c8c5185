/*
 * Supplies the activity's ViewModelStore through a no-argument function, read on each call.
 */
package com.solvavan.riza.app.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
