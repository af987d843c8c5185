/*
 * Supplies view model creation extras from the optional provider, falling back to the activity's
 * defaults when the provider is absent or returns null.
 */
package com.solvavan.riza.app.camera.videoeditor

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplierSecond(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
