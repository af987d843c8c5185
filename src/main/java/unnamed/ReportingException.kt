/*
 * A RuntimeException whose message constructors may pass the message to CrashLogger. The other
 * constructors only pass their values to RuntimeException. toString returns just the message, or
 * empty text when there is none.
 */
package unnamed

import java.util.Random

open class ReportingException : RuntimeException {
    constructor() : super()

    constructor(s: String?) : super(s) {
        val random = Random()
        // nextInt(100) > 50 holds for 49 of its 100 values, so only about half of the messages are
        // reported.
        if (s != null && ApiVersion.isSupported() && random.nextInt(100) > 50) {
            ReportSettings.checkEnabled(ReportSettings.ReportType.ErrorReport) { report: Boolean ->
                logReport(
                    s,
                    report
                )
            }
        }
    }

    /**
     * A null format leaves the message null, which skips the report.
     */
    constructor(s: String?, vararg objs: Any?) : this(if (s == null) null else String.format(s, *objs))

    constructor(e : Throwable?) : super(e)

    constructor(s: String?, e : Throwable?) : super(s, e)

    override fun toString(): String {
        return message ?: ""
    }

    companion object {
        private fun logReport(s: String, report: Boolean) {
            if (report) {
                try {
                    CrashLogger.log(s)
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
