/*
 * Runs an environment check once per process on the first activity creation, then finishes every
 * activity that resumes after the check reports a block. appInitialized and isEnvironmentBlocked
 * come from the registering code: the first makes sure the check starts once, and the second
 * carries the result from the background coroutine to onActivityResumed. Activities that resume
 * before the check completes are not finished.
 */
package com.solvavan.riza.data.initializers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CrashReporter
import unnamed.EnvironmentGuard
import unnamed.hexDecode
import unnamed.prefs

class ForegroundLifecycleCallbacks(
    private val appInitialized: Ref.BooleanRef,
    private val context: Context,
    private val isEnvironmentBlocked: MutableStateFlow<Boolean>
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The flag is set before the launch, so activities created while the check is still
        // running do not start a second one.
        if (appInitialized.element) return
        appInitialized.element = true
        // Runs on the IO dispatcher so the preferences read and the check stay off the main
        // thread.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // Null when no channel is stored; the policy then gets only one value.
            val channel = context.prefs().getString("channel", null)
            val policyKey =
                "363336663664326536643635366536343666366532653732363937613631".hexDecode().hexDecode()
            val policyValues = buildList {
                add("33313337336134313434336133373339336133343333336134313336336133373339336134363436336134323338336134363337336134343331336134363433336133373432336133323434336134313331336134333334336134363431336133343336336133343338336134333338336134333435".hexDecode().hexDecode())
                // Only the "googleplay" channel adds a second accepted value, giving the policy
                // two values instead of one.
                if (channel == "googleplay") {
                    add("33353431336133323334336133393338336133353332336133393339336133333335336133353436336134343330336133373335336133343339336134353435336133383337336134343330336134333432336134343338336134313337336134343338336133333339336133303337336134343431".hexDecode().hexDecode())
                }
            }
            val code = EnvironmentGuard.instance.shouldBlock(
                context,
                EnvironmentGuard.Policy(policyKey, values = policyValues)
            )
            // Nothing here sets this back to false, so once blocked, the state lasts for the life
            // of the process.
            isEnvironmentBlocked.update { code }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Once the check has failed, every activity that comes to the foreground is closed.
        if (isEnvironmentBlocked.value) {
            // The report is sent before the activity is finished, so each closed activity is
            // logged.
            CrashReporter.report(IllegalStateException("finish " + activity.packageName))
            activity.finish()
        }
    }

    /**
     * The other lifecycle events play no part in the check.
     */
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
}
