/*
 * Picks the view model factory from the lazily resolved owner's default factory when the owner
 * provides one. Otherwise it falls back to the fragment's own default factory.
 */
package com.solvavan.riza.app.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProducer(private val fragment: Fragment, private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        val result = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else null
        return result ?: fragment.defaultViewModelProviderFactory
    }
}
