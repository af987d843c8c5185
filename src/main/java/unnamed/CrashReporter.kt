package unnamed

/** Notes for the crash reports: kept in the app's log. */
object CrashReporter {
    @JvmStatic
    fun log(message: String) = Logger3.log(message)

    /** A failure the app goes on from (a collage piece that could not be loaded). */
    @JvmStatic
    fun e(throwable: Throwable) = Logger3.log(throwable.toString())

    /** A failure the app goes on from (the segmenter's model that could not be run). */
    @JvmStatic
    fun report(throwable: Throwable) = e(throwable)
}
