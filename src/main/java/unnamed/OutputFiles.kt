package unnamed

import java.io.File

/**
 * Makes room for a file about to be written: its folder exists and no older file is in the way.
 */
object OutputFiles {
    @JvmStatic
    fun prepare(output: File) {
        output.parentFile?.mkdirs()
        output.delete()
    }
}
