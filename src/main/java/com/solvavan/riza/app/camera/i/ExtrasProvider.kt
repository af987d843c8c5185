/*
 * Returns creation extras for a view model by trying the given producer first, then the owner's
 * default extras, then empty extras.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // The owner's lazy value is touched only when extrasProducer is null, and a non-factory owner
    // falls through to CreationExtras.Empty.
    return extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)
      ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
