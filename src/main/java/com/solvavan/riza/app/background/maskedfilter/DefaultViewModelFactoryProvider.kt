/*
 * Exposes the activity's default view-model factory as a zero-argument function, read from the
 * activity on each call.
 */
package com.solvavan.riza.app.background.maskedfilter

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
