/*
 * Logs activity lifecycle transitions, other than state saving, through Logger3, naming each
 * activity by its class name minus the app's package prefix.
 */
package com.solvavan.riza

import android.app.Activity
import android.app.Application
import android.os.Bundle
import unnamed.Logger3

class ActivityLogger(private val packageName: String) : Application.ActivityLifecycleCallbacks {

  /**
   * Yields null for classes lacking a canonical name, such as anonymous ones; e.g.
   * com.solvavan.riza.MainActivity with package com.solvavan.riza logs as ".MainActivity", while
   * classes outside that package keep their full name.
   */
  private fun Activity.getActivityName(): String? {
    return this::class.java.canonicalName?.let { it.removePrefix(this@ActivityLogger.packageName) }
  }

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    Logger3.d("Activity onCreate ${activity.getActivityName()}")
  }

  override fun onActivityStarted(activity: Activity) {
    Logger3.d("Activity onStart ${activity.getActivityName()}")
  }

  override fun onActivityResumed(activity: Activity) {
    Logger3.d("Activity onResume ${activity.getActivityName()}")
  }

  override fun onActivityPaused(activity: Activity) {
    Logger3.d("Activity onPause ${activity.getActivityName()}")
  }

  override fun onActivityStopped(activity: Activity) {
    Logger3.d("Activity onStop ${activity.getActivityName()}")
  }

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
    Logger3.d("Activity onDestroy ${activity.getActivityName()}")
  }
}
