package unnamed

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * The debug build's log recorder: while running it copies the app's logcat lines, formatted by the
 * printer's formatter (a null result drops the line), to the given file.
 */
object DebugLogger {
    class Printer {
        var formatter: (level: Int, tag: String, message: String) -> String? = { _, tag, message -> "$tag $message" }
            private set

        fun setFormatter(formatter: (level: Int, tag: String, message: String) -> String?) {
            this.formatter = formatter
        }
    }

    class Config {
        val printer = Printer()
    }

    val config = Config()

    private var process: Process? = null

    fun isRunning(): Boolean = process?.isAlive == true

    fun start(context: Context, file: File) {
        stop()
        val logcat = ProcessBuilder("logcat", "-v", "brief", "--pid", android.os.Process.myPid().toString()).start()
        process = logcat
        Thread {
            file.parentFile?.mkdirs()
            file.appendText("# ${context.packageName}\n")
            try {
                logcat.inputStream.bufferedReader().useLines { lines ->
                    lines.forEach { line ->
                        // brief: "I/Tag( 123): message"
                        val level = "VDIWEA".indexOf(line.firstOrNull() ?: ' ') + 2
                        val tag = line.substringAfter('/', "").substringBefore('(').trim()
                        val text = config.printer.formatter(level, tag, line.substringAfter("): ", line))
                        if (text != null) file.appendText(text + "\n")
                    }
                }
            } catch (e: IOException) {
                // stop() closed the stream while a read waited on it.
            }
        }.start()
    }

    fun stop() {
        process?.destroy()
        process = null
    }
}
