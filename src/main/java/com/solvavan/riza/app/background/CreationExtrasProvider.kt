/*
 * Supplies CreationExtras for view-model creation. It uses the producer's result when both the
 * producer and its result are non-null, and the activity's defaults otherwise.
 */
package com.solvavan.riza.app.background

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val producer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
