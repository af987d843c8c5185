package unnamed

class RecordingClickHandler(
    private val onClick: () -> Unit
) : () -> Unit {
    /**
     * Logs before onClick, so the event is recorded even if onClick throws.
     */
    override fun invoke() {
        AnalyticsApi.instance.logEventByName(
            eventName = "record_function_use",
            category = "shooting"
        )
        onClick()
    }
}
