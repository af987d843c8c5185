/*
 * Lazily hands out the activity's default view model factory, reading it only when invoked rather
 * than at construction.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactorySupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
