/*
 * Runs app startup in onCreate: it enables debug logging, resolves the distribution channel,
 * starts channel tracking and SDK setup on non-release builds, launches background startup work,
 * and then sets up shortcuts and activity logging. Later steps read the lateinit channel field, so
 * it must be resolved first. The class also gives WorkManager the Hilt worker factory and handles
 * the unsupported-channel and promotion-scheduling callbacks.
 */
package com.solvavan.riza

import android.app.Application
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.AppComponent
import unnamed.SuspendableAction
import unnamed.AppShortcuts
import unnamed.SdksLogger
import unnamed.ApplicationScope
import unnamed.BaseApplication
import unnamed.ChannelDetector
import unnamed.ChannelInitTask
import unnamed.ChannelTracker
import unnamed.ConfigSource
import unnamed.AdsManager
import unnamed.ErrorReporter
import unnamed.FeatureFlags
import dagger.Lazy as LazyValue
import unnamed.Logger3
import unnamed.PrefsUtils
import unnamed.ProcessHelper
import unnamed.PromotionViewModel
import unnamed.ScreenUtils
import unnamed.SdkInitListener
import unnamed.SdkManager
import unnamed.Toast2
import unnamed.WorkerRunner
import unnamed.AppStartup

@HiltAndroidApp
class RiZa : BaseApplication(), PromotionViewModel.ActionScheduler, SdkInitListener, Configuration.Provider,
  AppComponent {

  companion object {
    /**
     * Prefers the injected config's channel, then the detector's result, and falls back to
     * "unknown", which onCreate counts as a supported value.
     */
    private fun RiZa.resolveChannel(): String {
      return this.channelConfig.channel ?: ChannelDetector.detect(this) ?: "unknown"
    }
  }

  @Inject
  lateinit var channelConfig: ConfigSource

  @Inject
  lateinit var startupTask: WorkerRunner

  @Inject
  lateinit var repository: LazyValue<SuspendableAction>

  @Inject
  lateinit var analytics: AdsManager

  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  @Inject
  lateinit var sdkManager: SdkManager

  private lateinit var channel: String

  /**
   * Returns at once on release builds even when called directly; the channel must already be
   * resolved, since it is read before SDK setup.
   */
  override fun onInit() {
    if (FeatureFlags.isReleaseBuild()) return
    ChannelTracker.setChannel(this, channel)
    this.sdkManager.init()
    ErrorReporter.submit(ChannelInitTask(this, sdkManager))
  }

  /**
   * Not synchronized and never reset in this class; e.g. three calls drop the first action and run
   * the second and third.
   */
  private var pending: Boolean = false

  // The first call only arms the flag; later calls run the action.
  override fun schedule(action: () -> Unit) {
    if (this.pending) {
      action.invoke()
    } else {
      this.pending = true
    }
  }

  /**
   * Shows a short notice (0 is Toast.LENGTH_SHORT), then passes the channel to the lazily created
   * action on the application coroutine scope, so the suspend work does not block the caller.
   */
  override fun onUnsupportedChannel(channel: String) {
    Toast2.makeText(this, R.string.channelNotice, 0).show()
    ApplicationScope.get().launch {
      repository.get().processAsync(channel)
    }
  }

  /**
   * The Hilt factory lets workers receive injected dependencies; debug builds also log at VERBOSE.
   */
  override val workManagerConfiguration: Configuration get() {
    val builder = Configuration.Builder().setWorkerFactory(this.workerFactory)
    val debugBuild = FeatureFlags.isDebugBuild()
    return if (debugBuild) {
      builder.setMinimumLoggingLevel(Log.VERBOSE).build()
    } else {
      builder.build()
    }
  }

  private fun registerLifecycle() {
    this.registerActivityLifecycleCallbacks(ActivityLogger(this.packageName))
  }

  private fun initShortcuts() {
    // Skipped for the huawei channel; elsewhere shortcuts are pushed at most once, because the
    // flag is saved before the push, so a failed push is reported, not retried.
    if (this.channel != "huawei") {
      val prefs = PrefsUtils.prefs(this)
      if (!prefs.getBoolean("shortcuts_version1", false)) {
        val editor = prefs.edit()
        editor.putBoolean("shortcuts_version1", true)
        editor.apply()
        try {
          AppShortcuts.pushShortcuts(this)
        } catch (e: Exception) {
          ErrorReporter.recordException(e)
        }

      }
    }
  }

  override fun onCreate() {
    super.onCreate()
    if (FeatureFlags.isDebugBuild()) {
      Logger3.setEnabled(true)
    }
    // The app's log file, which the feedback attaches and the settings' debug row shares.
    SdksLogger.initialize(this)
    AppStartup.init()
    val prefs = PrefsUtils.prefs(this)
    this.channel = PrefsUtils.getOrCompute(prefs, "channel") { resolveChannel() }
    // This is only a debug warning; other channels still go through the rest of startup.
    if (FeatureFlags.isDebugBuild() && this.channel !in listOf("unknown", "official", "googleplay")) {
      Toast2.makeText(this, "Unsupported channel " + this.channel, Toast.LENGTH_LONG).show()
    }
    if (!FeatureFlags.isReleaseBuild()) {
      ChannelTracker.init(this, this.channel)
      if (ScreenUtils.isLargeScreen(this)) {
        this.onInit()
      }
    }
    ApplicationScope.get().launch {
      startupTask.runWork()
    }
    this.initProcess()
    if (ScreenUtils.isLargeScreen(this)) {
      this.analytics.init(this)
    }
    this.initShortcuts()
    this.registerLifecycle()
  }

  private fun initProcess() {
    // Application.getProcessName needs API 28 (P); older devices skip process setup entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val processName = Application.getProcessName()
      // This is true only in the main process, whose name is the package name.
      val isMainProcess = (processName == this.packageName)
      ProcessHelper.init(this, processName, isMainProcess)
    }
  }
}
