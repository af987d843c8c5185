package com.solvavan.riza.app.background.collage

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Retrieve the default factory specific to the scope of the activity.
 */
class ActivityViewModelFactoryProvider(val activity: ComponentActivity)
    : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    /**
     * Reads the activity's default factory at invoke time, not at construction.
     */
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
