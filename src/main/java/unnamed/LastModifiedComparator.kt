/*
 * Orders files by last-modified time, oldest first; missing files report 0.
 */
package unnamed

import java.io.File

class LastModifiedComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return compareValues(o1.lastModified(), o2.lastModified())
    }
}
