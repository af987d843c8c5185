/*
 * Exposes the activity's view-model store as a function, fetching it from the activity on each
 * call.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
