package unnamed

import android.os.SystemClock

/**
 * The moment the application started, for the start-up timing in the log.
 */
object AppStartup {
    @Volatile
    var startTime = 0L
        private set

    @JvmStatic
    fun init() {
        startTime = SystemClock.elapsedRealtime()
        Logger3.d("App start $startTime")
    }
}
