package com.solvavan.riza.app.background.collage

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Return the extras provided for this activity.
 * If none were provided, return the activity's default extras.
 */
class ActivityCreationExtrasProvider2(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    /**
     * Defaults apply only when extrasProducer is null, since a supplied producer always returns
     * non-null extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: activity.defaultViewModelCreationExtras
}
