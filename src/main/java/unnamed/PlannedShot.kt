package unnamed

import java.io.File
import kotlinx.coroutines.Job

/**
 * One photo of a grid shot: the cache file it is saved to and the job saving it.
 */
data class PlannedShot(val file: File, val job: Job) {
    /** The shot's file under the name the grid's merge reads it (FilterPresetsProcessor). */
    val filterId: File get() = file
}
