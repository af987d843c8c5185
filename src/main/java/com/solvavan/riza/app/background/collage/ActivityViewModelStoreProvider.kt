package com.solvavan.riza.app.background.collage

import androidx.activity.ComponentActivity

/**
 * Retrieve ViewModelStore, store specific to the scope of the activity.
 */
class ActivityViewModelStoreProvider(val activity: ComponentActivity)
    : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    /**
     * Read on each call, so ViewModels live in the activity's store.
     */
    override fun invoke(): androidx.lifecycle.ViewModelStore = activity.viewModelStore
}
