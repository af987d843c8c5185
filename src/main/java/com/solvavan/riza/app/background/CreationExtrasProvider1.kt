/*
 * Supplies CreationExtras on demand, returning the given provider's result when one was passed and
 * the activity's default ViewModel creation extras otherwise.
 */
package com.solvavan.riza.app.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider1(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The fallback applies only when extrasProvider itself is null, and is read at each call.
        return extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
