/*
 * Chooses the view-model factory: the owner's default factory when the owner provides one,
 * otherwise the fragment's own default factory.
 */
package com.solvavan.riza.app.camera.i

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryFromFragment(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Reading owner.value here resolves the lazy owner at the first call and not when this object
    // is built.
    val storeOwner = owner.value
    return if (storeOwner is HasDefaultViewModelProviderFactory) {
      storeOwner.defaultViewModelProviderFactory
    } else {
      fragment.defaultViewModelProviderFactory
    }
  }
}
