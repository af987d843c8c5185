package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Names for the files the app writes, from the time they are made.
 */
object FileNames {
    @JvmStatic
    fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
}
