/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier by casting each result, and the
 * cast throws for null or non-owner values.
 */
package com.solvavan.riza.app.camera.i

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
