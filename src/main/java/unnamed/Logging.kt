package unnamed

import java.io.File

/** The app's log as the feedback reads it: the log file SdksLogger writes, and debug lines. */
object Logging {
    /** The log file; before SdksLogger is initialized a file that does not exist. */
    @JvmStatic
    fun getLogFile(): File = SdksLogger.logFile ?: File("")

    @JvmStatic
    fun d(message: String) = Logger3.d(message)
}
