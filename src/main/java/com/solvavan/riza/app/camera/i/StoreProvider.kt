/*
 * Returns the view-model store of the owner, and the first call triggers resolution of the lazy
 * owner.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
