package unnamed

import android.util.Log

/**
 * The app's log. Debug lines reach logcat only once enabled (the application enables it in debug
 * builds); warnings and errors are always written.
 */
object Logger3 {
    private const val TAG = "RiZa"

    @Volatile
    private var loggingOn = false

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        loggingOn = enabled
    }

    @JvmStatic
    fun d(message: String) {
        if (loggingOn) Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) = d(message)

    @JvmStatic
    fun log(message: String) = d(message)

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun warn(message: String, detail: String) = warn(message + detail)

    @JvmStatic
    fun e(t: Throwable) {
        Log.e(TAG, t.message, t)
    }

    @JvmStatic
    fun error(t: Throwable) = e(t)

    @JvmStatic
    fun signalException(t: Throwable) = e(t)
}
