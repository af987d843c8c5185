/*
 * Defers reading the activity's default ViewModelProvider.Factory until invoked, reading the
 * property anew on every call.
 */
package com.solvavan.riza.app.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider0(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
