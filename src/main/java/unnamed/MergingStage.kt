package unnamed

import java.io.File
import kotlinx.coroutines.Job

/**
 * A grid shot whose photos are all taken: job merges the files into the saved photo.
 */
data class MergingStage(val files: List<File>, val job: Job) : CaptureStage
