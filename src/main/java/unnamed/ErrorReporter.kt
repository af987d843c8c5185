package unnamed

import java.util.concurrent.Executors

/**
 * Records the app's caught exceptions and runs the start-up tasks that may fail off the main
 * thread, recording what they throw.
 */
object ErrorReporter {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun submit(task: Runnable) {
        executor.execute {
            try {
                task.run()
            } catch (e: Exception) {
                recordException(e)
            }
        }
    }

    @JvmStatic
    fun recordException(e: Throwable) {
        Logger3.e(e)
    }
}
