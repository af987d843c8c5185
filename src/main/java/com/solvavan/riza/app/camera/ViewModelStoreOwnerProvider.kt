/*
 * Defers to the wrapped provider, so the owner is looked up again on every call.
 */
package com.solvavan.riza.app.camera

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProvider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke() =
        ownerProvider()
}
