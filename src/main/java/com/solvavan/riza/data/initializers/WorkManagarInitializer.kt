/*
 * An androidx.startup Initializer whose create registers ForegroundLifecycleCallbacks with new
 * shared state, unless PremiumStatus.FeatureFlags.isEnabled() returns true.
 */
package com.solvavan.riza.data.initializers

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.PremiumStatus

// Registers activity callbacks that run an environment check once and finish activities if it fails.
class WorkManagarInitializer : Initializer<Unit> {

    fun registerLifecycleCallbacks(context: Context) {
        // When the flag is enabled, no callbacks are registered, so neither the check nor the
        // finishing happens.
        if (PremiumStatus.FeatureFlags.isEnabled())
            return
        // Each call makes new state, so calling this twice registers two callbacks that each run
        // their own check.
        val appInitialized = Ref.BooleanRef()
        val isEnvironmentBlocked = MutableStateFlow(false)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            ForegroundLifecycleCallbacks(appInitialized, context, isEnvironmentBlocked)
        )
    }

    override fun create(context: Context) {
        registerLifecycleCallbacks(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No dependencies, so startup can run this initializer without waiting on any other.
        return emptyList()
    }

    companion object
}
