package unnamed

/** A debug line of the app's log. */
fun logDebug(message: String) = Logger3.d(message)

/** An error of the app's log. */
fun logError(t: Throwable) = Logger3.e(t)

/** Logs this throwable as an error of the app's log. */
fun Throwable.logE() = Logger3.e(this)
