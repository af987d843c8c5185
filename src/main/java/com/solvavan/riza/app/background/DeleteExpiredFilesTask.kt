/*
 * Deletes each entry in a directory whose last-modified time is more than seven days before the
 * current time.
 */
package com.solvavan.riza.app.background

import java.io.File

class DeleteExpiredFilesTask(
    private val dir: File
) {
    operator fun invoke() {
        val now = System.currentTimeMillis()
        // listFiles returns null when dir is not a readable directory, and then nothing happens.
        val fileList = dir.listFiles()
        if (fileList != null) {
            for (file in fileList) {
                // lastModified returns 0 for entries it cannot read, so such entries count as
                // expired.
                val diff = now - file.lastModified()
                if (diff > FILES_EXPIRED) {
                    file.delete()
                }
            }
        }
    }

    companion object {
        // Seven days in milliseconds
        private const val FILES_EXPIRED = 604_800_000
    }
}
