/*
 * Wraps an optional extras producer as a function that yields view-model creation extras for an
 * activity.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
  /**
   * With no producer set, the activity's default creation extras are returned.
   */
  override fun invoke(): CreationExtras =
      extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
