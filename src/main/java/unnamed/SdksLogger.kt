/*
 * Writes timestamped lines to a text file in app-private storage, echoes them to logcat when
 * enabled, and builds a chooser intent to share that file. initialize must run first because it
 * sets logFile and the lateinit prefs, and saveCrashStacktrace fails before that. It also logs any
 * stack trace saved by an earlier crash, then the app version and device. Each line goes through
 * enqueue into pendingLogs, and a coroutine writes it under the mutex.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal object SdksLogger {
  private lateinit var prefs: SharedPreferences
  private const val KEY_CRASH = "sdks-log-crash-stacktrace"
  /**
   * The limit is 10 × 1024 × 1024 = 10,485,760 bytes, and it is checked only after an append, so
   * the file can exceed it by one line before being emptied.
   */
  private const val LOG_MAX_BYTES = 10L * 1024 * 1024

  private const val LOG_DIR_NAME = "sdks-log"
  private const val LOG_FILE_NAME = "log.txt"

  private val mutex = Mutex()
  private val pendingLogs = mutableListOf<String>()
  /**
   * Holds no items and serves only as the monitor guarding pendingLogs.
   */
  private val pendingLock = mutableListOf<String>()

  private var logcatEnabled = false
  /**
   * Stays null until initialize, and writeLine returns without writing while it is null.
   */
  var logFile: File? = null
    private set

  // Starts the log over once it grows past the size limit.
  private fun trimLogFile() {
    val f = logFile ?: return
    if (f.exists() && f.length() > LOG_MAX_BYTES) {
      f.delete()
      f.createNewFile()
    }
  }

  /**
   * Prefixes the message with the local date and time to the millisecond plus a space, and ends it
   * with a newline.
   */
  private fun formatLine(message: String): String =
    "${LocalDateTime.now().format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss.SSS"))} $message\n"

  /**
   * Always resolves the same path and creates the directory and an empty file only if they are
   * missing, so existing content is kept and sharing works even before initialize.
   */
  private fun createLogFile(context: Context): File {
    val logDir = File(context.filesDir, LOG_DIR_NAME)
    if (!logDir.exists()) logDir.mkdirs()
    return File(logDir, LOG_FILE_NAME).also { if (!it.exists()) it.createNewFile() }
  }

  fun createShareIntent(context: Context): Intent {
    // getUriForFile throws IllegalArgumentException unless a provider with this authority covers
    // the file's path. Read permission lets the receiving app open the stream, and NEW_TASK on
    // both intents allows starting from a non-Activity context.
    val logFile = createLogFile(context)
    val shareIntent =
      ShareCompat.IntentBuilder(context)
        .setStream(
          FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider.log",
            logFile))
        .setType("text/plain")
        .intent
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    return Intent.createChooser(shareIntent, "Share the log")
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }

  @Throws(PackageManager.NameNotFoundException::class)
  fun initialize(context: Context) {
    logFile = createLogFile(context)
    prefs = PreferenceManager.getDefaultSharedPreferences(context)

    // The saved crash is queued before the startup lines, so it is written first, and it is
    // removed afterwards so it is logged only once.
    if (prefs.contains(KEY_CRASH)) {
      enqueue("Uncaught exception")
      enqueue(prefs.getString(KEY_CRASH, "").orEmpty())
      prefs.edit { remove(KEY_CRASH) }
    }

    val packageInfo =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(
          context.packageName,
          PackageManager.PackageInfoFlags.of(0),
        )
      } else {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0)
      }

    enqueue("Initialize ${packageInfo.versionName}(${PackageInfoCompat.getLongVersionCode(packageInfo)})")
    enqueue("${Build.MANUFACTURER} ${Build.BRAND} ${Build.MODEL} ${Build.VERSION.SDK_INT}")
  }

  private fun enqueue(line: String) {
    synchronized(pendingLock) {
      pendingLogs += line
    }

    // Each queued line is written by its own coroutine, one at a time under the mutex.
    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
      mutex.withLock {
        val next =
          synchronized(pendingLock) {
            // A coroutine takes the oldest pending line, not necessarily the one its own call
            // added. Because every enqueue adds exactly one line and one coroutine, each line is
            // written once, in queue order.
            if (pendingLogs.isEmpty()) null else pendingLogs.removeAt(0)
          }
        next?.also { writeLine(it) }
      }
    }
  }

  /**
   * Returns silently if the file was never set or has been deleted. A failed append drops that
   * line but still runs the size check.
   */
  private fun writeLine(line: String) {
    val target = logFile ?: return
    if (!target.exists()) return

    if (logcatEnabled) {
      Log.i("sdks.log", line)
    }
    try {
      target.appendText(formatLine(line))
    } catch (e: IOException) {
    }
    trimLogFile()
  }

  fun saveCrashStacktrace(throwable: Throwable) {
    // commit = true writes synchronously, so the trace is stored before the call returns, even if
    // the process ends right after.
    prefs.edit(commit = true) {
      putString(KEY_CRASH, throwable.stackTraceToString())
    }
  }

  /**
   * Is read at write time, so it also affects queued lines not yet written.
   */
  fun setLogcatEnabled(value: Boolean) {
    logcatEnabled = value
  }
}
