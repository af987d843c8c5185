package unnamed

/** A debug line of the app's log. */
fun logDebug(message: String) = Logger3.d(message)

/** An error of the app's log. */
fun logError(t: Throwable) = Logger3.e(t)
