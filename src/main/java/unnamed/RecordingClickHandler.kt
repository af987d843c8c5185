/*
 * Wraps a callback so each call logs "record_function_use" through AnalyticsApi.LOGGER before
 * running it.
 */
package unnamed

class RecordingClickHandler(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        AnalyticsApi.LOGGER.log(
            "record_function_use",
            "shooting"
        )
        onClick()
    }
}
