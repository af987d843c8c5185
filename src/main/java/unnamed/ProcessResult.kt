package unnamed

/**
 * What a poll of the server gives a stored work: nothing to record yet, a failure, or the URL of
 * the enhanced image to download.
 */
sealed interface ProcessResult {
    data object Skipped : ProcessResult

    data object Failure : ProcessResult

    data class Success(val path: String) : ProcessResult
}
