package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.io.File

/**
 * The debug build's log row on the settings screen: its title, the file the log is written to and its
 * trailing hint.
 */
object SettingsContent {
    fun headline(): @Composable () -> Unit = { Text("Debug log") }

    /** The app's log file (filesDir/sdks-log/log.txt), the one feedback attaches. */
    fun logContent(): File = requireNotNull(SdksLogger.logFile)

    fun trailing(): @Composable () -> Unit = { Text("log.txt") }
}
