package unnamed

/** Notes for the crash reports: kept in the app's log. */
object CrashReporter {
    @JvmStatic
    fun log(message: String) = Logger3.log(message)
}
